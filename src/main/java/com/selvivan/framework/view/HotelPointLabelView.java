/*
 * Shows one text label inflated into this LinearLayout at construction, with setText forwarding to
 * it.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvivan.R;

public class HotelPointLabelView extends LinearLayout {
    public TextView label;

    public HotelPointLabelView(Context context) {
        this(context, null);
    }

    public HotelPointLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelPointLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this as the root adds the layout's views as children, so the lookup below
        // searches them.
        inflate(context, R.layout.hotel_point_label_layout, this);
        label = findViewById(R.id.hotel_point_label);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
