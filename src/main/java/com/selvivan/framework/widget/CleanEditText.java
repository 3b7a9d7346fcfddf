/*
 * Provides an EditText that shows a clear icon at its right edge while it has focus and holds
 * text, and empties the text when that icon is tapped. The view registers itself as its own focus
 * listener and text watcher. Outside code therefore receives those callbacks through
 * customFocusChangeListener and customTextWatcher, which are called after the icon has been
 * updated. Touch handling also consumes a second ACTION_DOWN that arrives within 500 ms of the
 * previous one while the field is non-empty.
 */
package com.selvivan.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.selvivan.R;

public class CleanEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Taken from the right drawable set in XML, or a default icon otherwise. It stays referenced
     * while hidden so setClearIconVisible can put it back.
     */
    public Drawable clearIcon = null;
    /**
     * Last focus state seen by onFocusChange; onTextChanged reads it to decide whether the icon
     * may show.
     */
    public boolean hasFocus;
    public View.OnFocusChangeListener customFocusChangeListener = null;
    public TextWatcher customTextWatcher = null;

    //double Touch timestamp
    public long lastTouchTime;

    /**
     * Only this constructor calls initClearIcon; the other two chain into it.
     */
    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanEditText(Context context) {
        this(context, null);
    }

    public final void initClearIcon() {
        // Index 2 of the left, top, right, bottom array is the right drawable.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.search_close);
        }

        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // set simulation focus change
        super.setOnFocusChangeListener(this);
        // set simulation listen text change
        addTextChangedListener(this);

        // Falls back to 20 px between text and icon when no positive padding is configured.
        int drawablePadding = getCompoundDrawablePadding();
        setCompoundDrawablePadding(drawablePadding <= 0 ? 20 : drawablePadding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN can set this, so only down events are ever consumed as double taps.
        boolean isDoubleClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastTouchTime starts at 0, so the first touch never counts; two downs 300 ms
                // apart make the second one a double tap.
                if (System.currentTimeMillis() - lastTouchTime <= 500) { // limit a double tap below 500ms
                    isDoubleClick = true;
                }
                lastTouchTime = System.currentTimeMillis(); // record the last touch timestamp
                break;
            case MotionEvent.ACTION_UP:
                if (getCompoundDrawables()[2] != null) {
                    // With width 300, totalPaddingRight 60 and paddingRight 10, the icon spans
                    // 240–290, so raw x from 241 to 289 clears the text.
                    int touchX = (int) event.getX();
                    boolean tappedX = touchX > (getWidth() - getTotalPaddingRight())
                            && touchX < (getWidth() - getPaddingRight());
                    if (tappedX) {
                        setText("");
                    }
                }
                break;
        }
        // avoid to click double time
        if (!TextUtils.isEmpty(getText().toString()) && isDoubleClick) {
            // Returning true keeps the event from super, so its cursor and selection handling does
            // not run; empty text always passes through.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // if text have content, show small delete image
            setClearIconVisible(getText().length() > 0);
        } else {
            // if del lose focus, don't show image
            setClearIconVisible(false);
        }
        if (customFocusChangeListener != null) {
            customFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (customTextWatcher != null) {
            customTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While unfocused, text set from code does not show the icon.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
        if (customTextWatcher != null) {
            customTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (customTextWatcher != null) {
            customTextWatcher.afterTextChanged(s);
        }
    }

    /**
     * set delete icon
     */
    public void setClearIconVisible(boolean visible) {
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * There is no matching setter for customTextWatcher; it is assigned through the public field.
     */
    public void setCustomFocusChangeListener(View.OnFocusChangeListener listener) {
        customFocusChangeListener = listener;
    }

}
