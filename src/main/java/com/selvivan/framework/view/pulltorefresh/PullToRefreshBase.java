package com.selvivan.framework.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view (the refreshable view) that, in PULL_FROM_START mode, can be pulled down
 * past its top: the content follows the finger at half speed and shows a title line above it,
 * then springs back on release. Subclasses make the refreshable view and hear the pull offset.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    private final T refreshableView;
    private final TextView titleView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private float downY;
    private boolean pulling;
    private int pullOffset;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(0, padding, 0, padding);
        super.addView(titleView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very top, so a pull down can start. */
    protected abstract boolean isReadyForPullStart();

    /** Pull offset changes: 0 at rest, negative while pulled down (like a scroll above the top). */
    protected void onPullOffsetChanged(int scrollY) {
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.DISABLED) {
            setPullOffset(0);
        }
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    /** Children given in the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (refreshableView instanceof android.view.ViewGroup && child != refreshableView && child != titleView) {
            ((android.view.ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && isReadyForPullStart()) {
                    pulling = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || !pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setPullOffset(Math.round(Math.max(0, event.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                ValueAnimator animator = ValueAnimator.ofInt(pullOffset, 0);
                animator.setDuration(200);
                animator.addUpdateListener(animation -> setPullOffset((int) animation.getAnimatedValue()));
                animator.start();
                return true;
            default:
                return true;
        }
    }

    private void setPullOffset(int offset) {
        if (offset == pullOffset) {
            return;
        }
        pullOffset = offset;
        refreshableView.setTranslationY(offset);
        onPullOffsetChanged(-offset);
    }
}
