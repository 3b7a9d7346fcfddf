package com.selvivan.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvivan.R;

/**
 * Image clipped to rounded corners (r_radius), with a press colour (r_press_color at
 * r_press_alpha) that startEffect flashes over it.
 */
public class RImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int pressAlpha = 80;
    private float effect;

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pressColor = 0xFF000000;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RImageView);
            radius = a.getDimension(R.styleable.RImageView_r_radius, 0);
            pressColor = a.getColor(R.styleable.RImageView_r_press_color, pressColor);
            pressAlpha = a.getInteger(R.styleable.RImageView_r_press_alpha, pressAlpha);
            a.recycle();
        }
        pressPaint.setColor(pressColor);
    }

    /** Flashes the press colour over the image and fades it out. */
    public void startEffect() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(400);
        animator.addUpdateListener(animation -> {
            effect = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (effect > 0) {
            pressPaint.setAlpha(Math.round(pressAlpha * effect));
            canvas.drawRect(bounds, pressPaint);
        }
        canvas.restore();
    }
}
