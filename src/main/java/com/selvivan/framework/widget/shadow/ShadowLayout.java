package com.selvivan.framework.widget.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvivan.R;

/**
 * Card container: draws a rounded background with a soft shadow around it and keeps its children
 * inside the card. Each side's shadow can be hidden; a hidden side takes no room.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cardPath = new Path();
    private final RectF cardRect = new RectF();
    /** leftTop, rightTop, rightBottom, leftBottom, in px. */
    private final float[] corners = new float[4];

    private int shadowColor;
    private float shadowLimit;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private boolean hiddenLeft;
    private boolean hiddenTop;
    private boolean hiddenRight;
    private boolean hiddenBottom;
    /** Extra room around the card, on top of the shadow room, in px. */
    private final int[] shadowPadding = new int[4];

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Shadow layers are drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float density = getResources().getDisplayMetrics().density;
        shadowColor = 0x2A000000;
        shadowLimit = 5 * density;
        int background = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
            shadowColor = a.getColor(R.styleable.ShadowLayout_hl_shadowColor, shadowColor);
            shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, shadowLimit);
            shadowOffsetX = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetX, 0);
            shadowOffsetY = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetY, 0);
            boolean hidden = a.getBoolean(R.styleable.ShadowLayout_hl_shadowHidden, false);
            hiddenLeft = hidden || a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenLeft, false);
            hiddenTop = hidden || a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenTop, false);
            hiddenRight = hidden || a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenRight, false);
            hiddenBottom = hidden || a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenBottom, false);
            float radius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0);
            corners[0] = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_leftTop, radius);
            corners[1] = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_rightTop, radius);
            corners[2] = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_rightBottom, radius);
            corners[3] = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_leftBottom, radius);
            background = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, background);
            a.recycle();
        }
        backgroundPaint.setColor(background);
        updateShadow();
    }

    private void updateShadow() {
        shadowPaint.setShadowLayer(shadowLimit / 2, shadowOffsetX, shadowOffsetY, shadowColor);
        int limit = (int) Math.ceil(shadowLimit);
        super.setPadding(shadowPadding[0] + (hiddenLeft ? 0 : limit),
                shadowPadding[1] + (hiddenTop ? 0 : limit),
                shadowPadding[2] + (hiddenRight ? 0 : limit),
                shadowPadding[3] + (hiddenBottom ? 0 : limit));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        cardRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        cardPath.reset();
        cardPath.addRoundRect(cardRect, new float[]{corners[0], corners[0], corners[1], corners[1],
                corners[2], corners[2], corners[3], corners[3]}, Path.Direction.CW);
        if (shadowLimit > 0 && !(hiddenLeft && hiddenTop && hiddenRight && hiddenBottom)) {
            canvas.save();
            // The shadow shows only on the sides that are not hidden.
            canvas.clipRect(hiddenLeft ? cardRect.left : 0, hiddenTop ? cardRect.top : 0,
                    hiddenRight ? cardRect.right : getWidth(), hiddenBottom ? cardRect.bottom : getHeight());
            shadowPaint.setColor(backgroundPaint.getColor() | 0xFF000000);
            canvas.drawPath(cardPath, shadowPaint);
            canvas.restore();
        }
        canvas.drawPath(cardPath, backgroundPaint);
        super.onDraw(canvas);
    }

    /** Corner radii in px: leftTop, rightTop, leftBottom, rightBottom. */
    public void setCorners(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        corners[0] = leftTop;
        corners[1] = rightTop;
        corners[2] = rightBottom;
        corners[3] = leftBottom;
        invalidate();
    }

    /** Same as {@link #setCorners}. */
    public void setCornerRadii(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        setCorners(leftTop, rightTop, leftBottom, rightBottom);
    }

    public void setShadowHiddenBottom(boolean hidden) {
        hiddenBottom = hidden;
        updateShadow();
    }

    /** Room in px kept around the card and its shadow, per side. */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        shadowPadding[0] = left;
        shadowPadding[1] = top;
        shadowPadding[2] = right;
        shadowPadding[3] = bottom;
        updateShadow();
    }

    /** Card colour. */
    public void setLayoutBackground(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }
}
