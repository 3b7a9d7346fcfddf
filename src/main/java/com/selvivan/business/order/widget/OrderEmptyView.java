/*
 * Empty-state card for the order list with a title, an action button and a find link; the title
 * and button text follow the login state. Every constructor chains to the three-argument one,
 * which inflates the layout into this view and then looks up the children, so the setters can use
 * them right away.
 */
package com.selvivan.business.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.selvivan.R;
import com.selvivan.framework.widget.shadow.ShadowLayout;

import app.core.AccountManager;

public class OrderEmptyView extends ShadowLayout {
    public TextView tvTitle, tvOrderFind;
    public Button actionButton;

    public TextView getTvOrderFind() {
        return tvOrderFind;
    }

    public OrderEmptyView(Context context) {
        this(context, null);
    }

    public final void findViews() {
        actionButton = findViewById(R.id.btn_order_empty);
        tvTitle = findViewById(R.id.tv_order_empty);
        tvOrderFind = findViewById(R.id.tv_order_find);
    }

    public OrderEmptyView setButtonText(@StringRes int resId) {
        actionButton.setText(resId);
        return this;
    }

    /**
     * Clicks go to the action button only, not to the whole card.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        actionButton.setOnClickListener(l);
    }

    public OrderEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each visibility change, hiding included, re-reads the login state and replaces any text set
     * through setTitleText or setButtonText.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refreshLoginText();
    }

    public OrderEmptyView setTitleText(@StringRes int resId) {
        tvTitle.setText(resId);
        return this;
    }

    public void refreshLoginText() {
        // A logged-in user sees the empty-order text with a check button; otherwise the card
        // prompts a login.
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            tvTitle.setText(R.string.order_empty);
            actionButton.setText(R.string.order_check_request_btn_text);
        } else {
            tvTitle.setText(R.string.order_unlogin_empty);
            actionButton.setText(R.string.go_to_login);
        }
    }

    public OrderEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_layout_order_empty, this);
        findViews();
    }
}
