package com.selvivan.framework.view.ExpandableTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivan.R;

/**
 * Text that shows at most maxCollapsedLines lines, with a toggle below it that expands it to the
 * full text and collapses it again. The toggle shows only when the text is longer than that.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private final TextView textView;
    private final ImageButton toggle;
    private final int maxCollapsedLines;
    private final Drawable expandIndicator;
    private final Drawable collapseIndicator;
    private boolean collapsed = true;
    /** Set by setText: the next layout pass checks whether the text needs the toggle. */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        expandIndicator = a.getDrawable(R.styleable.ExpandableTextView_expandIndicator);
        collapseIndicator = a.getDrawable(R.styleable.ExpandableTextView_collapseIndicator);
        a.recycle();

        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new ImageButton(context);
        toggle.setBackground(null);
        toggle.setOnClickListener(this);
        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.END;
        addView(toggle, toggleParams);
        toggle.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        relayout = true;
        collapsed = true;
        textView.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        textView.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        updateToggle();
    }

    private void updateToggle() {
        toggle.setImageDrawable(collapsed ? expandIndicator : collapseIndicator);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the full text first to learn whether it fits in the collapsed lines.
        toggle.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        textView.setMaxLines(maxCollapsedLines);
        toggle.setVisibility(VISIBLE);
        updateToggle();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
