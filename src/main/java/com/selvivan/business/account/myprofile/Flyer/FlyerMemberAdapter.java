/*
 * Adapts a list of membership beans to ListView rows showing each bean's name and id field, plus
 * an edit area that passes the tapped bean to a listener. Rows are recycled by storing a
 * ViewHolder in each row view's tag.
 */
package com.selvivan.business.account.myprofile.Flyer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivan.R;

import java.util.List;

public class FlyerMemberAdapter extends BaseAdapter {
    public Context context;
    /**
     * Keeps the caller's list by reference, so the caller owns its contents.
     */
    public List<FlyerMemberListBean> items;
    public OnEditClickListener editListener;

    public FlyerMemberAdapter(Context inContext, List<FlyerMemberListBean> inItems) {
        this.context = inContext;
        this.items = inItems;
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView gcIdView;
        public LinearLayout editLayout;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so row data can only be
        // reached through items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with attachToRoot false because ListView adds rows itself. Its
        // holder is cached in the tag so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_flyer_member, parent, false);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.man_flyer_name);
            holder.gcIdView = convertView.findViewById(R.id.man_flyer_gc);
            holder.editLayout = convertView.findViewById(R.id.man_flyer_edit_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FlyerMemberListBean bean = items.get(position);
        // When a bean is null, a recycled row keeps the text and edit listener of whatever bean it
        // showed before.
        if (bean != null) {
            String ffpName = bean.getFfpName();
            // Null fields are shown as empty text so a recycled row never keeps a previous
            // member's name or id.
            if (ffpName != null) {
                holder.nameView.setText(ffpName);
            } else {
                holder.nameView.setText("");
            }

            String ffpGcIdTmp = bean.getFfpGcId();
            if (ffpGcIdTmp != null) {
                holder.gcIdView.setText(ffpGcIdTmp);
            } else {
                holder.gcIdView.setText("");
            }

            // A new listener is attached on each bind so the click reports the bean now shown in
            // this row.
            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // editListener is read at click time, so it may be set after setAdapter, as
                    // the activity does. It must be set before the first edit tap.
                    editListener.onEditClick(bean);
                }
            });
        }

        return convertView;
    }

    public interface OnEditClickListener {
        void onEditClick(FlyerMemberListBean bean);
    }
}
