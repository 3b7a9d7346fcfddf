package com.selvivan.framework.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of what its parent draws behind it. The blur comes from drawing the parent
 * at 1/8 size and scaling that back up with filtering; the full-size blurred bitmap is kept for
 * others to reuse.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE = 8;

    private Bitmap blurredBitmap;
    private boolean capturing;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The parent's blurred image from the last draw, parent-sized; null before the first draw. */
    public Bitmap getBlurredBitmap() {
        return blurredBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (capturing || !(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap small = Bitmap.createBitmap(Math.max(1, width / DOWNSAMPLE), Math.max(1, height / DOWNSAMPLE), Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        capturing = true;
        try {
            parent.draw(smallCanvas);
        } finally {
            capturing = false;
        }
        blurredBitmap = Bitmap.createScaledBitmap(small, width, height, true);
        small.recycle();
        canvas.drawBitmap(blurredBitmap, -getLeft(), -getTop(), null);
    }
}
