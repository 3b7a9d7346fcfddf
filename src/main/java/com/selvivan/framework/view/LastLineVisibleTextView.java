/*
 * Once the first layout pass finishes, caps maxLines at the number of whole lines that fit in the
 * measured height, so no partly cut line shows at the bottom.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

public class LastLineVisibleTextView extends AppCompatTextView {

    public LastLineVisibleTextView(Context context) {
        this(context, null);
    }

    public LastLineVisibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastLineVisibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fitLinesToHeight();
    }

    private void fitLinesToHeight() {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the adjustment run once; later size or
                        // text changes are not re-fitted.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = getMeasuredHeight();
                        int lineCount = getLineCount();
                        // Empty text has no lines and keeps its max lines unchanged.
                        if (lineCount == 0) {
                            return;
                        }
                        int totalHeight = 0;
                        int visibleLineCount = 0;
                        // Example: height 100 px and line height 30 give running totals 30, 60 and
                        // 90 that fit and 120 that does not, so maxLines becomes 3.
                        for (int i = 0; i < lineCount; i++) {
                            totalHeight = totalHeight + getLineHeight();
                            if (totalHeight > height) {
                                break;
                            } else {
                                visibleLineCount = visibleLineCount + 1;
                            }
                        }
                        setMaxLines(visibleLineCount);
                    }
                });
    }
}
