package com.selvivan.framework.view.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header and whose other children are the body: a tap on
 * the header shows or hides the body and tells the listener the new state.
 */
public class ExpandableLayout extends LinearLayout {

    public interface OnExpandListener {
        void onExpand(boolean expand);
    }

    private boolean expanded;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(v -> {
                setExpand(!expanded);
                if (onExpandListener != null) {
                    onExpandListener.onExpand(expanded);
                }
            });
        }
        setExpand(expanded);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        onExpandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows or hides the body without telling the listener. */
    public void setExpand(boolean expand) {
        expanded = expand;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expand ? View.VISIBLE : View.GONE);
        }
    }

    public void collapse() {
        setExpand(false);
    }
}
