/*
 * Provides a background-less EditText that shows a delete icon at its right while it is focused
 * and non-empty, and clears the text when a tap ends over that icon. Visibility is updated from
 * two paths: the text watcher on every edit and onFocusChanged on every focus change.
 */
package com.selvivan.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;

public class DeleteEditText extends AppCompatEditText {

    public Drawable deleteIcon = null;

    public DeleteEditText(Context context) {
        super(context);
        initView(context);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        // Loaded once and reused; its bounds come from setCompoundDrawablesWithIntrinsicBounds
        // when it is shown.
        deleteIcon = ContextCompat.getDrawable(context, R.mipmap.ic_text_remove);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the icon only when the field is focused and the new text is non-empty.
                updateDeleteIconVisibility(DeleteEditText.this, hasFocus() && charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Surrounding whitespace is removed, so "  ab " gives "ab".
     */
    public String getTextString() {
        return getText().toString().trim();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDeleteIconVisible(focused && length() > 0);
    }

    private void setDeleteIconVisible(boolean visible) {
        // setCompoundDrawablesWithIntrinsicBounds also sets left, top and bottom to null, so any
        // other compound drawables from XML are cleared.
        setCompoundDrawablePadding(DensityUtils.dpToPx(10));
        setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? deleteIcon : null, null);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the icon's width just inside the right padding. With width 400,
            // paddingRight 20 and a 48 px icon, x from 332 to 380 clears the text.
            if (getCompoundDrawables()[2] != null && event.getX() <= (getWidth() - getPaddingRight()) &&
                    event.getX() >= (getWidth() - getPaddingRight() - deleteIcon.getBounds().width())) {
                setText("");
            }
        }
        // super still receives the event after a clear, so normal focus and cursor handling
        // continue.
        return super.onTouchEvent(event);
    }

    public static void updateDeleteIconVisibility(DeleteEditText editText, boolean hasFocus) {
        editText.setDeleteIconVisible(hasFocus);
    }
}
