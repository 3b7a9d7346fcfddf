package com.selvivan.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Yellow notice strip: a message and a close button that hides the strip.
 */
public class YellowTip extends LinearLayout {
    private final TextView contentView;
    private final ImageView closeView;

    public YellowTip(Context context) {
        this(context, null);
    }

    public YellowTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFF7D6);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF8A6D3B);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(v -> setVisibility(GONE));
        LayoutParams closeParams = new LayoutParams(padding * 2, padding * 2);
        closeParams.gravity = Gravity.TOP;
        addView(closeView, closeParams);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    /** Vertical gravity of the close button within the strip. */
    public void setVClosePosition(int gravity) {
        LayoutParams params = (LayoutParams) closeView.getLayoutParams();
        params.gravity = gravity;
        closeView.setLayoutParams(params);
    }
}
