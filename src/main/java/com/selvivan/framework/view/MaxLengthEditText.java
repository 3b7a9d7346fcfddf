/*
 * An EditText that trims its content to maxLength units, counting any character from U+0080 up as
 * two units and others as one. Each text change goes through the watcher to setSubText, which
 * detaches the watcher, writes the truncated text, moves the cursor to the end and reattaches it.
 * The limit is read from the layout attribute when the view is created.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.selvivan.R;

public class MaxLengthEditText extends AppCompatEditText {

    /**
     * Limit in the two-and-one unit count; a changed value applies from the next edit.
     */
    public int maxLength;

    public MaxLengthEditText(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 改变最大限制
     */
    public static void applyLimit(MaxLengthEditText o, String text) {
        // Applies the current maxLength to the given text; the limit itself stays unchanged.
        o.setSubText(text);
    }

    public MaxLengthEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLengthEditText);
        if (typedArray != null) {
            // Reads index 0 of the styleable; without the attribute the length is not limited.
            maxLength = typedArray.getInt(0, Integer.MAX_VALUE);
            typedArray.recycle();
        }
        addTextChangedListener(textWatcher);
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (sequence == null) return;
            applyLimit(MaxLengthEditText.this, sequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * 设置不能超过最大长度
     */
    private void setSubText(String str) {
        // Detaching the watcher keeps setText from re-entering onTextChanged and looping; the text
        // is rewritten and the cursor moved to the end after every change.
        removeTextChangedListener(textWatcher);
        str = truncateToLength(str, maxLength);
        setText(str);
        setSelection(str.length());
        addTextChangedListener(textWatcher);
    }

    public final String truncateToLength(String matchStr, int maxLength) {
        if (TextUtils.isEmpty(matchStr))
            return matchStr;
        int countLength = 0;
        int resultEndIndex = 0;
        for (int i = 0; i < matchStr.length(); i++) {
            char c = matchStr.charAt(i);
            if (c >= '\u0080') {
                countLength += 2;
            } else {
                countLength += 1;
            }
            // Records where the count reaches the limit exactly, or, when a two-unit character
            // overshoots it by one, the index before that character.
            if (maxLength == countLength) {
                resultEndIndex = i;
            } else if ((c >= '\u0080') && ((maxLength + 1) == countLength)) {
                resultEndIndex = i - 1;
            }
        }
        if (countLength <= maxLength) {
            return matchStr;
        } else {
            // Example: limit 5 and "ab中文c" count 1, 2, 4, 6, 7; 文 overshoots to 6, so the cut
            // keeps "ab中".
            int end = resultEndIndex + 1;
            // Stepping back off a trailing high surrogate keeps a surrogate pair from being split.
            if (end > 0 && Character.isHighSurrogate(matchStr.charAt(end - 1))) {
                end--;
            }
            return matchStr.substring(0, end);
        }
    }
}
