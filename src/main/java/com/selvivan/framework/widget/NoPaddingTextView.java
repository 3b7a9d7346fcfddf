/*
 * Provides a TextView whose size is exactly the ink bounds of its text, leaving out padding and
 * font ascent and descent space. onMeasure computes those bounds, and onDraw draws the text
 * shifted so that the bounds start at the view's top-left corner.
 */
package com.selvivan.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {

    public Rect textBounds;

    public NoPaddingTextView(@NonNull Context context) {
        this(context, null);
    }

    public NoPaddingTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        String text = getText().toString();
        int left = textBounds.left;
        int top = textBounds.top;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // With bounds left 2 and top -30, the text is drawn at x -2 with its baseline at y 30.
        // super.onDraw is skipped, so only this plain text is painted.
        canvas.drawText(text, -left, -top, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textBounds == null) {
            textBounds = new Rect();
        }
        Paint paint = getPaint();
        paint.getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        // The measure specs from the parent are ignored; the view always takes the ink size.
        setMeasuredDimension(textBounds.width(), textBounds.height());
    }
}
