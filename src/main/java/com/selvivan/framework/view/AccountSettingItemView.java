/*
 * Builds a settings row by inflating a fixed layout into this ConstraintLayout and keeping its
 * name, icon and description views in public fields. Every constructor ends in initView, which
 * copies the styled name and description attributes onto the text views. The setters and getters
 * then let callers change or reach those same views later.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvivan.R;

public class AccountSettingItemView extends ConstraintLayout {
    public TextView descView;
    public ImageView iconView;
    public TextView nameView;

    public AccountSettingItemView(Context context) {
        this(context, null);
    }

    public AccountSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById lookups below search the inflated row.
        View root = View.inflate(context, R.layout.view_account_setting_item, this);
        nameView = root.findViewById(R.id.name);
        iconView = root.findViewById(R.id.icon);
        descView = root.findViewById(R.id.desc);
        if (attributeSet != null) {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.AccountSettingItemView);
            // index 1: name text, index 0: description text
            String name = a.getString(1);
            String desc = a.getString(0);
            // An empty or missing attribute leaves whatever text the layout already holds, and the
            // null checks cover a layout that lacks that id, since findViewById then returns null.
            if (!TextUtils.isEmpty(name) && nameView != null) {
                nameView.setText(name);
            }
            if (!TextUtils.isEmpty(desc) && descView != null) {
                descView.setText(desc);
            }
            // Recycling hands the TypedArray back for reuse, so it has to come after both reads.
            a.recycle();
        }
    }

    public TextView getDescView() {
        return descView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getNameView() {
        return nameView;
    }

    /**
     * Unlike initView, the setters skip the null check, so they throw if the layout did not supply
     * the view.
     */
    public void setDesc(String str) {
        descView.setText(str);
    }

    public void setIcon(@DrawableRes int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setName(String str) {
        nameView.setText(str);
    }
}
