/*
 * Builds a menu row from an optional icon and an optional text, both taken from the MenuItemView
 * styled attributes. The constructor must inflate, then call bindViews, then call initAttributes,
 * because initAttributes writes to the views that bindViews looks up.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.util.StringFormatUtils;

public class CustomRelativeLayoutView extends RelativeLayout {
    public ImageView iconView;
    public TextView menuTextView;

    public CustomRelativeLayoutView(Context context) {
        this(context, null);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_custom_relative_layout, this);
        bindViews();
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attr) {
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.MenuItemView);
        // index 0: icon drawable, index 1: menu text
        Drawable iconDrawable = a.getDrawable(0);
        // A missing icon attribute hides the icon with GONE, so it takes no space in the row.
        if (iconDrawable == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(iconDrawable);
        }
        CharSequence menuText = a.getText(1);
        a.recycle();
        // A null text becomes an empty string, so setMenuText always receives a string rather than
        // null.
        setMenuText(menuText == null ? "" : menuText.toString());
    }

    public final void bindViews() {
        iconView = findViewById(R.id.iv_menu_icon);
        menuTextView = findViewById(R.id.menuText);
    }

    public void setMenuText(String str) {
        // Blank text hides the label with GONE, and a later non-blank call makes it visible again,
        // so this method can switch the label on and off.
        if (StringFormatUtils.isBlank(str)) {
            menuTextView.setVisibility(GONE);
            return;
        }
        menuTextView.setVisibility(VISIBLE);
        menuTextView.setText(str);
    }
}
