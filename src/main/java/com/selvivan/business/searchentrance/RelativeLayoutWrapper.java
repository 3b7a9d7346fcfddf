/*
 * Draws a tinted, blurred band as the view's own background. setBlurredBackground takes the bitmap
 * from a BlurringView along with a row offset. onDraw then stretches a thin horizontal strip of
 * that bitmap over the whole view and paints the overlay colour on top. Until a non-null bitmap is
 * supplied, nothing extra is drawn.
 */
package com.selvivan.business.searchentrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvivan.framework.view.blur.BlurringView;

import com.selvivan.framework.util.ScreenUtils;

public class RelativeLayoutWrapper extends RelativeLayout {
    public Bitmap blurredBitmap;
    public Rect dstRect;
    /**
     * Translucent black by default, with alpha 60 out of 255; setColor replaces it.
     */
    public int overlayColor = Color.argb(60, 0, 0, 0);
    public Rect srcRect;
    /**
     * Top row of the strip that onDraw samples from the bitmap; setBlurredBackground replaces it.
     */
    public int stripTop = 90;

    public RelativeLayoutWrapper(Context context) {
        this(context, null);
    }

    public RelativeLayoutWrapper(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RelativeLayoutWrapper(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // A layout without a background skips onDraw, where the band is drawn, unless this is
        // cleared.
        setWillNotDraw(false);
    }

    /**
     * The bitmap is read once here, so later changes in the BlurringView only show after another
     * call. A null bitmap skips invalidate, and onDraw then draws nothing on its next pass.
     */
    public void setBlurredBackground(BlurringView blurringView, int top) {
        this.blurredBitmap = blurringView.getBlurredBitmap();
        this.stripTop = top;
        if (this.blurredBitmap != null) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.blurredBitmap != null) {
            canvas.save();
            // Stretch a 10px strip of the blurred bitmap over the whole view, then tint it.
            this.srcRect = new Rect(0, this.stripTop, ScreenUtils.getScreenWidth(), this.stripTop + 10);
            this.dstRect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(this.blurredBitmap, this.srcRect, this.dstRect, null);
            // Tints the whole canvas, not only the bitmap's pixels.
            canvas.drawColor(this.overlayColor);
            canvas.restore();
        }
    }

    /**
     * The new colour only appears once a bitmap is set, because onDraw paints it inside the bitmap
     * check.
     */
    public void setColor(int color) {
        this.overlayColor = color;
        invalidate();
    }
}
