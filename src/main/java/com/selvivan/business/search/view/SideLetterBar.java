/*
 * Vertical index bar that draws a list of letters in equal-height rows and reports which row a
 * finger is over. addLetters or setLetterList fills the list and asks for a new measure and draw.
 * dispatchTouchEvent maps the touch position to a row, updates selectedIndex, notifies the
 * listener and mirrors the letter in an optional overlay TextView. onDraw paints the selected row
 * in a different colour, and lifting or cancelling the touch clears the selection and hides the
 * overlay.
 */
package com.selvivan.business.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A簡單字母列表
 */
public class SideLetterBar extends View {
    public OnLetterChangedListener letterChangedListener;
    /**
     * -1 means no row is selected. It is reset to -1 whenever a touch ends.
     */
    public int selectedIndex = -1;
    public Paint letterPaint = new Paint();
    public TextView overlayView;
    /**
     * True while a finger is down; onDraw only fills with transparent while it is set.
     */
    public boolean touching = false;
    public List<String> letters = new ArrayList<>();

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * With isClear false the new letters are appended to the existing ones. requestLayout is
     * needed because the AT_MOST height depends on the letter count.
     */
    public void addLetters(List<String> letters, boolean isClear) {
        if (isClear) {
            this.letters.clear();
        }
        this.letters.addAll(letters);
        requestLayout();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        OnLetterChangedListener listener = letterChangedListener;
        // Row under the finger is y as a fraction of the height, times the letter count, truncated
        // toward zero. With 20 letters on a 400 px bar, y = 130 gives 6. Truncation maps a touch
        // less than one row above the top to row 0. Anything further above goes negative, and a
        // touch at or below the bottom gives size or more; both are rejected below.
        final int c = (int) (y / getHeight() * letters.size());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Acts only when the row differs from the current one, a listener is set and the
                // row is in range. A press with no listener therefore changes no selection and
                // shows no overlay.
                if (oldSelected != c && listener != null && c >= 0 && c < letters.size()) {
                    listener.onLetterChanged(letters.get(c));
                    selectedIndex = c;
                    invalidate();
                    if (overlayView != null) {
                        overlayView.setVisibility(View.VISIBLE);
                        overlayView.setText(letters.get(c));
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Same checks as ACTION_DOWN, so sliding across rows fires the listener once per
                // row change, not on every move event.
                if (oldSelected != c && listener != null && c >= 0 && c < letters.size()) {
                    listener.onLetterChanged(letters.get(c));
                    selectedIndex = c;
                    invalidate();
                    if (overlayView != null) {
                        overlayView.setVisibility(View.VISIBLE);
                        overlayView.setText(letters.get(c));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending or cancelled gestures always clear the highlight and hide the overlay,
                // whether or not a row was ever selected.
                touching = false;
                selectedIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true without calling super consumes every event, so the bar keeps receiving
        // the rest of the gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        final int height = getHeight();
        final int width = getWidth();
        final int size = letters.size();
        if (size == 0) {
            return;
        }
        // Integer row height: 410 px with 20 letters gives 20, leaving 10 px unused at the bottom.
        // The size == 0 return above keeps this from dividing by zero.
        final int step = height / size;

        for (int i = 0; i < size; i++) {
            // Paint is configured anew for each letter because reset() at the end of the loop
            // clears text size, colour and anti-aliasing.
            letterPaint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_text_size));
            letterPaint.setColor(getResources().getColor(R.color.tab_content));
            letterPaint.setAntiAlias(true);

            if (i == selectedIndex) {
                letterPaint.setColor(getResources().getColor(R.color.blue));
            }

            // Centres the letter horizontally and puts its baseline at the bottom edge of row i,
            // which is (i + 1) * step.
            final float xPos = width/2-letterPaint.measureText(letters.get(i))/2;
            canvas.drawText(letters.get(i), xPos, i * step + step, letterPaint);
            letterPaint.reset();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = letters.size();
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int w, h;
        // Width never depends on the letters: every mode resolves to widthSpecSize.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            w = widthSpecSize;
        } else {
            w = widthSpecSize;
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                final int desired = widthSpecSize;
                w = Math.min(desired, widthSpecSize);
            }
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            h = heightSpecSize;
        } else {
            h = heightSpecSize;
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                // In the AT_MOST case the bar asks for count rows of DensityUtils.dp(20.0F) each,
                // capped by the parent's limit. This is why addLetters calls requestLayout.
                final int desired = count * DensityUtils.dp(20.0F);
                h = Math.min(desired, heightSpecSize);
            }
        }

        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the current letters instead of appending to them.
     */
    public void setLetterList(List<String> letters) {
        addLetters(letters, true);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener letterChangedListener) {
        this.letterChangedListener = letterChangedListener;

    }

    /**
     * Optional. When it is null, the touch handling skips all overlay updates, and the bar only
     * changes its visibility and text.
     */
    public void setOverlay(TextView textView) {
        this.overlayView = textView;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
