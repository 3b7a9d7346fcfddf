// Stand-in for EasyFloat (com.lzf.easyfloat.widget.activityfloat.FloatingView): a view in an activity that the user
// can drag. A press without movement is a click; after a drag it rests where the config's SidePattern says, inside
// its parent, and the config's callbacks are told.
package com.lzf.easyfloat.widget.activityfloat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

public class FloatingView extends FrameLayout {
    private FloatConfig config = new FloatConfig();
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;
    private MotionEvent lastEvent;

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes the config; its location pair, if any, places the view. */
    public void setFloatConfig(FloatConfig floatConfig) {
        config = floatConfig;
        if (floatConfig.getLocationPair() != null) {
            setX(floatConfig.getLocationPair().getFirst());
            setY(floatConfig.getLocationPair().getSecond());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handle(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handle(event);
        return dragging || super.onTouchEvent(event);
    }

    /** True while the touch is a drag (then children get no click). */
    private boolean handle(MotionEvent event) {
        // The event a parent intercepts reaches onTouchEvent too; it is handled once.
        if (lastEvent != null && lastEvent.getEventTime() == event.getEventTime()
                && lastEvent.getActionMasked() == event.getActionMasked()) {
            return dragging;
        }
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);
        OnFloatCallbacks callbacks = config.getCallbacks();
        if (callbacks != null) {
            callbacks.touchEvent(this, event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveInsideParent(downX + dx, downY + dy);
                    if (callbacks != null) {
                        callbacks.drag(this, event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (config.getSidePattern() == SidePattern.RESULT_HORIZONTAL && getParent() instanceof View) {
                        int parentWidth = ((View) getParent()).getWidth();
                        setX(getX() + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth());
                    }
                    if (callbacks != null) {
                        callbacks.dragEnd(this);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void moveInsideParent(float x, float y) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
