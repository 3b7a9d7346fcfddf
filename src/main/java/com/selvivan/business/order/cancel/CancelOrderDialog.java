/*
 * Bottom-sheet dialog that lists cancellation policies under a bold header row and offers three
 * buttons. initContent sets the layout and builds the list, adapter and header, so setPolicies and
 * setHeaderText work only after it has found the list view. Close and got-it just dismiss the
 * sheet; cancel-reservation dismisses it and then runs the inherited callback when one is set. The
 * setters return this so calls can be chained.
 */
package com.selvivan.business.order.cancel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.R;
import com.selvivan.business.order.bean.CancelPreview;
import com.selvivan.framework.base.BaseBottomSheetDialog;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

public class CancelOrderDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    public CancelOrderAdapter adapter;
    public RecyclerView recyclerView;
    public TextView headerView;

    public CancelOrderDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // These lookups need the content view from initContent to be in place already.
        this.findViewById(R.id.ib_cancel_policy_close).setOnClickListener(this);
        this.findViewById(R.id.tv_cancel_reservation).setOnClickListener(this);
        this.findViewById(R.id.tv_cancel_policy_got_it).setOnClickListener(this);
    }

    @Override
    public void initContent(Context context) {
        setContentView(R.layout.dialog_cancel_order);
        setCanceledOnTouchOutside(true); // 确保点击外部可以关闭
        recyclerView = findViewById(R.id.rv_policy_list);
        // If the list view is missing, adapter and headerView stay null.
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new CancelOrderAdapter();
            adapter.bindToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);

            // The header is built in code and added to the adapter, so it scrolls with the
            // policies as the first row.
            headerView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            headerView.setTextSize(18);
            headerView.getPaint().setFakeBoldText(true);
            headerView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            adapter.addHeaderView(headerView);
        }

    }

    public CancelOrderDialog setPolicies(List<CancelPreview.Policy> policies) {
        adapter.setNewData(policies);
        // Resets the scroll so a reused dialog starts at the header rather than where the last
        // list was left.
        recyclerView.scrollToPosition(0);
        return this;
    }

    public CancelOrderDialog setHeaderText(String text) {
        if (StringUtils.isBlank(text)) {
            // Blank text hides the header view, which stays attached to the adapter.
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(text);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_cancel_policy_close || id == R.id.tv_cancel_policy_got_it) {
            this.dismiss();
        } else if (id == R.id.tv_cancel_reservation) {
            // The sheet is dismissed first, so the callback runs after it has closed.
            this.dismiss();
            if (this.callback != null) {
                callback.onCallback();
            }
        }
    }
}
