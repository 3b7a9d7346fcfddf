/*
 * Draws a twelve-spoke loading spinner that turns in 30 degree steps. A ValueAnimator drives angle
 * through onAnimationUpdate, and each update redraws. draw rotates the canvas by angle before
 * painting the spokes with rising opacity. start and stop attach the drawable to the animator as
 * its update listener and detach it.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int angle = 0;
    public Path spokePath = new Path();

    public ValueAnimator animator;

    public SpinnerDrawable() {
        // A linear sweep from 30 to 3600 degrees that repeats without end, giving roughly one 30
        // degree tick every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect r = getBounds();
        int width = r.width();
        int height = r.height();

        // Spoke thickness scales with width and is at least 1. The path is rebuilt only when the
        // size changes. For example, width 44 gives radius 2 and a spoke from x 32 to 44.
        float spokeHeight = Math.max(1, width / 22f );

        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - spokeHeight, height / 2f, spokeHeight, Path.Direction.CW);
            spokePath.addRect(width - spokeHeight * 5, height / 2f - spokeHeight, width - spokeHeight, height / 2f + spokeHeight, Path.Direction.CW);
            spokePath.addCircle(width - spokeHeight * 5, height / 2f, spokeHeight, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(angle, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            // Opacity rises from 85 on the first spoke and reaches 255 at the eleventh. The
            // rotations accumulate between save and restore.
            paint.setAlpha(Math.min(255, 17 * (i + 5)));
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        angle = (int) animation.getAnimatedValue();
        // snap to whole 30 degree steps so the spokes tick instead of turning smoothly
        angle = angle / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
