package com.selvivan.framework.view.wheelpickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.selvivan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical wheel of text items. The item in the middle row is the selected one; a drag or fling
 * comes to rest on an item, and the listener then hears which one.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** The list given to setData, kept as is: callers edit it and set it again. */
    private List data = new ArrayList<>();
    private OnItemSelectedListener listener;

    private int itemTextColor;
    private int selectedItemTextColor;
    private int visibleItemCount;
    private int itemSpace;
    private boolean indicator;
    private int itemHeight;

    /** Scroll distance from item 0 to the middle row, in px. */
    private int offset;
    /** Position last reported to the listener (or set without a report). */
    private int reportedPosition;
    /** Start position asked for before there were items; setData applies it. */
    private int pendingStartPosition = -1;

    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemTextColor = 0xFF888888;
        selectedItemTextColor = 0xFF000000;
        visibleItemCount = 7;
        itemSpace = Math.round(12 * getResources().getDisplayMetrics().density);
        int indicatorColor = 0xFFDDDDDD;
        float indicatorSize = getResources().getDisplayMetrics().density;
        int startPosition = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
            int dataRes = a.getResourceId(R.styleable.WheelPicker_wheel_data, 0);
            if (dataRes != 0) {
                data = new ArrayList<>(Arrays.asList(getResources().getStringArray(dataRes)));
            }
            startPosition = a.getInt(R.styleable.WheelPicker_wheel_selected_item_position, 0);
            textSize = a.getDimension(R.styleable.WheelPicker_wheel_item_text_size, textSize);
            itemTextColor = a.getColor(R.styleable.WheelPicker_wheel_item_text_color, itemTextColor);
            selectedItemTextColor = a.getColor(R.styleable.WheelPicker_wheel_selected_item_text_color, selectedItemTextColor);
            visibleItemCount = a.getInt(R.styleable.WheelPicker_wheel_visible_item_count, visibleItemCount);
            itemSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_space, itemSpace);
            indicator = a.getBoolean(R.styleable.WheelPicker_wheel_indicator, false);
            indicatorColor = a.getColor(R.styleable.WheelPicker_wheel_indicator_color, indicatorColor);
            indicatorSize = a.getDimension(R.styleable.WheelPicker_wheel_indicator_size, indicatorSize);
            a.recycle();
        }
        // An odd count keeps one row in the middle.
        if (visibleItemCount % 2 == 0) {
            visibleItemCount++;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeWidth(indicatorSize);
        applyTextSize(textSize);
        setStartItemPosition(startPosition);
    }

    private void applyTextSize(float px) {
        paint.setTextSize(px);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        itemHeight = Math.max(1, (int) Math.ceil(metrics.bottom - metrics.top) + itemSpace);
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(position, Math.max(0, data.size() - 1)));
    }

    // ---- data and selection ----

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        int position = clampPosition(pendingStartPosition >= 0 ? pendingStartPosition : getCurrentItemPosition());
        pendingStartPosition = -1;
        offset = position * itemHeight;
        reportedPosition = position;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    /** The item in the middle row. */
    public int getCurrentItemPosition() {
        return clampPosition(Math.round(offset / (float) itemHeight));
    }

    /** Puts the item in the middle row at once, without telling the listener. */
    public void setStartItemPosition(int position) {
        scroller.forceFinished(true);
        if (data.isEmpty()) {
            pendingStartPosition = position;
        }
        reportedPosition = clampPosition(position);
        offset = reportedPosition * itemHeight;
        invalidate();
    }

    /** Scrolls to the item; the listener hears of it when the wheel comes to rest. */
    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (!animated) {
            setStartItemPosition(position);
            return;
        }
        scroller.forceFinished(true);
        int target = clampPosition(position) * itemHeight;
        scroller.startScroll(0, offset, 0, target - offset);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemTextSize(int px) {
        int position = getCurrentItemPosition();
        applyTextSize(px);
        offset = position * itemHeight;
        requestLayout();
        invalidate();
    }

    // ---- state ----

    /** True while nobody drags the wheel and it is not moving. */
    public boolean isIdle() {
        return !dragging && scroller.isFinished();
    }

    public boolean isScrollFinished() {
        return isIdle();
    }

    public boolean isScrollIdle() {
        return isIdle();
    }

    /** A selection can be read: the wheel is at rest and holds items. */
    public boolean isSelectable() {
        return isIdle() && !data.isEmpty();
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentTop = getPaddingTop();
        int contentBottom = getHeight() - getPaddingBottom();
        float centerY = (contentTop + contentBottom) / 2f;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int current = getCurrentItemPosition();
        int half = visibleItemCount / 2 + 1;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), contentTop, getWidth() - getPaddingRight(), contentBottom);
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight - offset;
            float distance = Math.abs(itemCenter - centerY) / (itemHeight * (half + 1f));
            paint.setColor(i == current ? selectedItemTextColor : itemTextColor);
            paint.setAlpha(Math.round(255 * Math.max(0.2f, 1 - distance)));
            Object item = data.get(i);
            canvas.drawText(item == null ? "" : String.valueOf(item), centerX, itemCenter + baselineShift, paint);
        }
        canvas.restore();
        if (indicator) {
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, indicatorPaint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, indicatorPaint);
        }
    }

    // ---- touch and scrolling ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                lastY = event.getY();
                downY = lastY;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                offset = Math.max(0, Math.min(maxOffset(), Math.round(offset - (y - lastY))));
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity && Math.abs(event.getY() - downY) > touchSlop) {
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    int finalOffset = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(maxOffset(), finalOffset)));
                } else {
                    int tapped = Math.abs(event.getY() - downY) <= touchSlop
                            ? Math.round((event.getY() - getHeight() / 2f) / itemHeight) : 0;
                    int target = clampPosition(getCurrentItemPosition() + tapped) * itemHeight;
                    scroller.startScroll(0, offset, 0, target - offset);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                scroller.startScroll(0, offset, 0, getCurrentItemPosition() * itemHeight - offset);
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        invalidate();
        if (scroller.isFinished()) {
            settle();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /** At rest: report the middle item if it changed. */
    private void settle() {
        int position = getCurrentItemPosition();
        offset = position * itemHeight;
        if (position != reportedPosition && !data.isEmpty()) {
            reportedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}
