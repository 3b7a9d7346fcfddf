/*
 * Drives two star views through looping, piecewise-timed alpha flickers over a fixed 10-second
 * cycle. Each style method builds a table of StarNode intervals that split the animation fraction
 * [0,1] into hold and ramp segments, and hands it to a StarNodeInterpolator. The interpolator
 * turns real time into a position among evenly spaced alpha keyframes. A FloatEvaluator then
 * blends the neighbouring keyframe values inside an infinitely repeating ObjectAnimator. The big
 * and small star get parallel keyframe lists, and each gets its own interpolator instance, because
 * the interpolator keeps search state between frames.
 */
package app.star.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.selvivan.framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StarNodeAnimator {
    /**
     * 时间总时长
     */
    public final int duration = 10_000;

    /**
     * Starts an endless alpha animation on the view, where values are the keyframe alphas and
     * interpolator decides where in that keyframe list each moment of the cycle falls; every value
     * must be a float literal so it autoboxes to Float for the Float-typed evaluator.
     */
    public final void animateAlpha(View view, TimeInterpolator interpolator, Object... values) {
        // ofObject spaces the n values evenly at fractions 0, 1/(n-1), …, 1, which is the spacing
        // StarNodeInterpolator's step is built to land on.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(view, "alpha", new FloatEvaluator(), values);
        objectAnimator.setInterpolator(interpolator); //插值器
        objectAnimator.setDuration(duration);
        // On each repeat the input fraction starts again near 0, so the interpolator's cyclic
        // search must wrap from the last node back to the first.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        objectAnimator.start();
    }

    /**
     * 渲染A效果
     */
    public void animateStyleA(View bigStar, View smallStar) {
        // Nodes must tile [0,1] in order with no gaps. A constant node holds keyframe index. A
        // non-constant node ramps from keyframe index to index+1 over its interval, so the next
        // node should use index+1, or the same index if it is a hold that follows.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0, 0.067f, 0, true));
        starNodes.add(new StarNode(0.067f, 0.084f, 0, false));
        starNodes.add(new StarNode(0.084f, 0.108f, 1, false));
        starNodes.add(new StarNode(0.108f, 0.167f, 2, true));
        starNodes.add(new StarNode(0.167f, 0.196f, 2, false));
        starNodes.add(new StarNode(0.196f, 0.24f, 3, false));
        starNodes.add(new StarNode(0.24f, 0.387f, 4, true));
        starNodes.add(new StarNode(0.387f, 0.436f, 4, false));
        starNodes.add(new StarNode(0.436f, 0.484f, 5, false));
        starNodes.add(new StarNode(0.484f, 0.727f, 6, true));
        starNodes.add(new StarNode(0.727f, 0.744f, 6, false));
        starNodes.add(new StarNode(0.744f, 0.76f, 7, false));
        starNodes.add(new StarNode(0.76f, 0.847f, 8, true));
        starNodes.add(new StarNode(0.847f, 0.872f, 8, false));
        starNodes.add(new StarNode(0.872f, 0.904f, 9, false));
        starNodes.add(new StarNode(0.904f, 0.963f, 10, true));
        starNodes.add(new StarNode(0.963f, 1, 10, false));

        // Twelve values give step 1/11. At input 0.1 the node (0.084, 0.108, 1) gives (1 +
        // 0.016/0.024)/11 ≈ 0.1515, which is two-thirds of the way from keyframe 1 (0.61) to
        // keyframe 2 (0.7), giving alpha ≈ 0.67. At input 0.5 the hold node with index 6 returns
        // 6/11, so alpha stays at 0.7 from 4.84 s to 7.27 s.
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 12, starNodes), 0.7f, 0.61f, 0.7f, 0.38f, 0.7f, 0.08f, 0.7f, 0.65f, 0.7f, 0.44f, 0.7f, 0.3f);
        // Reuses the same node table with brighter keyframes, so both stars change at the same
        // instants; it needs a separate interpolator because currentIndex is per instance.
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 12, starNodes), 1f, 0.91f, 1f, 0.68f, 1f, 0.38f, 1f, 0.95f, 1f, 0.74f, 1f, 0.6f);
    }

    /**
     * 渲染B效果
     */
    public void animateStyleB(View bigStar, View smallStar) {
        // Ends with a ramp on index 10, so input 1 maps to 11/11 = 1 and reaches the twelfth
        // keyframe.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0, 0.048f, 0, true));
        starNodes.add(new StarNode(0.048f, 0.168f, 0, false));
        starNodes.add(new StarNode(0.168f, 0.228f, 1, true));
        starNodes.add(new StarNode(0.228f, 0.260f, 1, false));
        starNodes.add(new StarNode(0.260f, 0.276f, 2, false));
        starNodes.add(new StarNode(0.276f, 0.308f, 3, true));
        starNodes.add(new StarNode(0.308f, 0.344f, 3, false));
        starNodes.add(new StarNode(0.344f, 0.444f, 4, true));
        starNodes.add(new StarNode(0.444f, 0.460f, 4, false));
        starNodes.add(new StarNode(0.460f, 0.472f, 5, false));
        starNodes.add(new StarNode(0.472f, 0.504f, 6, true));
        starNodes.add(new StarNode(0.504f, 0.556f, 6, false));
        starNodes.add(new StarNode(0.556f, 0.580f, 7, true));
        starNodes.add(new StarNode(0.580f, 0.736f, 7, false));
        starNodes.add(new StarNode(0.736f, 0.868f, 8, true));
        starNodes.add(new StarNode(0.868f, 0.916f, 8, false));
        starNodes.add(new StarNode(0.916f, 0.928f, 9, true));
        starNodes.add(new StarNode(0.928f, 0.972f, 9, false));
        starNodes.add(new StarNode(0.972f, 1, 10, false));

        // Here a keyframe of 0 fades the big star out completely, for example between 0.168 and
        // 0.228 of the cycle, where the hold on index 1 pins the first 0f.
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 12, starNodes), 0.7f, 0f, 0.1f, 0f, 0.7f, 0.64f, 0.7f, 0f, 0.7f, 0f, 0.32f, 0.15f);
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 12, starNodes), 1f, 0.15f, 0.5f, 0.23f, 1f, 0.94f, 1f, 0.25f, 1f, 0.28f, 0.62f, 0.45f);
    }

    /**
     * 渲染C效果
     */
    public void animateStyleC(View bigStar, View smallStar) {
        // Ends with a hold on index 10 instead of a ramp, which is why this style uses 11
        // keyframes: step 1/10 times 10 gives exactly 1.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0.000f, 0.188f, 0, true));
        starNodes.add(new StarNode(0.188f, 0.236f, 0, false));
        starNodes.add(new StarNode(0.236f, 0.276f, 1, false));
        starNodes.add(new StarNode(0.276f, 0.328f, 2, false));
        starNodes.add(new StarNode(0.328f, 0.336f, 3, true));
        starNodes.add(new StarNode(0.336f, 0.388f, 3, false));
        starNodes.add(new StarNode(0.388f, 0.568f, 4, true));
        starNodes.add(new StarNode(0.568f, 0.620f, 4, false));
        starNodes.add(new StarNode(0.620f, 0.672f, 5, false));
        starNodes.add(new StarNode(0.672f, 0.764f, 6, true));
        starNodes.add(new StarNode(0.764f, 0.800f, 6, false));
        starNodes.add(new StarNode(0.800f, 0.828f, 7, true));
        starNodes.add(new StarNode(0.828f, 0.868f, 7, false));
        starNodes.add(new StarNode(0.868f, 0.908f, 8, true));
        starNodes.add(new StarNode(0.908f, 0.928f, 8, false));
        starNodes.add(new StarNode(0.928f, 0.936f, 9, true));
        starNodes.add(new StarNode(0.936f, 0.956f, 9, false));
        starNodes.add(new StarNode(0.956f, 1.000f, 10, true));

        // Eleven values, which matches the count of 11 passed to the interpolator; a mismatch
        // would make step*index miss the keyframe positions.
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 11, starNodes), 0.7f, 0.23f, 0.42f, 0.17f, 0.7f, 0.17f, 0.7f, 0f, 0.7f, 0.6f, 0.7f);
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 11, starNodes), 1f, 0.53f, 0.72f, 0.47f, 1f, 0.47f, 1f, 0.2f, 1f, 0.9f, 1f);
    }

    /**
     * 渲染D效果
     */
    public void animateStyleD(View bigStar, View smallStar) {
        // Starts with a ramp on index 0, so alpha moves away from the first keyframe immediately.
        // The last node holds index 14 out of 15 keyframes.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0f, 0.012f, 0, false));
        starNodes.add(new StarNode(0.012f, 0.076f, 1, false));
        starNodes.add(new StarNode(0.076f, 0.112f, 2, false));
        starNodes.add(new StarNode(0.112f, 0.140f, 3, false));
        starNodes.add(new StarNode(0.140f, 0.228f, 4, true));
        starNodes.add(new StarNode(0.228f, 0.352f, 4, false));
        starNodes.add(new StarNode(0.352f, 0.372f, 5, false));
        starNodes.add(new StarNode(0.372f, 0.432f, 6, false));
        starNodes.add(new StarNode(0.432f, 0.484f, 7, false));
        starNodes.add(new StarNode(0.484f, 0.567f, 8, true));
        starNodes.add(new StarNode(0.567f, 0.600f, 8, false));
        starNodes.add(new StarNode(0.600f, 0.624f, 9, false));
        starNodes.add(new StarNode(0.624f, 0.696f, 10, true));
        starNodes.add(new StarNode(0.696f, 0.744f, 10, false));
        starNodes.add(new StarNode(0.744f, 0.756f, 11, true));
        starNodes.add(new StarNode(0.756f, 0.812f, 11, false));
        starNodes.add(new StarNode(0.812f, 0.856f, 12, false));
        starNodes.add(new StarNode(0.856f, 0.896f, 13, true));
        starNodes.add(new StarNode(0.896f, 0.932f, 13, false));
        starNodes.add(new StarNode(0.932f, 1, 14, true));

        // Fifteen values give step 1/14; input 0.9 falls in (0.896, 0.932, 13), a ramp from
        // keyframe 13 (0f) toward 14 (0.7f).
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 15, starNodes), 0.35f, 0.33f, 0.63f, 0.53f, 0.7f, 0.35f, 0.38f, 0.15f, 0.7f, 0.58f, 0.7f, 0f, 0.36f, 0f, 0.7f);
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 15, starNodes), 0.65f, 0.63f, 0.93f, 0.83f, 1f, 0.65f, 0.68f, 0.45f, 1f, 0.88f, 1f, 0.27f, 0.66f, 0.15f, 1f);
    }

    /**
     * 渲染E效果
     */
    public void animateStyleE(View bigStar, View smallStar) {
        // Same 12-keyframe shape as style A, but it finishes with a short ramp from 0.98 to 1 on
        // index 10, reaching keyframe 11 at the end of the cycle.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0.000f, 0.096f, 0, true));
        starNodes.add(new StarNode(0.096f, 0.140f, 0, false));
        starNodes.add(new StarNode(0.140f, 0.180f, 1, false));
        starNodes.add(new StarNode(0.180f, 0.232f, 2, false));
        starNodes.add(new StarNode(0.232f, 0.276f, 3, false));
        starNodes.add(new StarNode(0.276f, 0.364f, 4, true));
        starNodes.add(new StarNode(0.364f, 0.412f, 4, false));
        starNodes.add(new StarNode(0.412f, 0.484f, 5, false));
        starNodes.add(new StarNode(0.484f, 0.648f, 6, true));
        starNodes.add(new StarNode(0.648f, 0.680f, 6, false));
        starNodes.add(new StarNode(0.680f, 0.724f, 7, false));
        starNodes.add(new StarNode(0.724f, 0.756f, 8, true));
        starNodes.add(new StarNode(0.756f, 0.800f, 8, false));
        starNodes.add(new StarNode(0.800f, 0.844f, 9, false));
        starNodes.add(new StarNode(0.844f, 0.980f, 10, true));
        starNodes.add(new StarNode(0.980f, 1, 10, false));

        // The keyframe lists end on 0.55f and 0.85f rather than the starting 0.7f and 1f, so alpha
        // jumps back to the first value when the loop repeats.
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 12, starNodes), 0.7f, 0.29f, 0.47f, 0.22f, 0.7f, 0.15f, 0.7f, 0.41f, 0.7f, 0.26f, 0.7f, 0.55f);
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 12, starNodes), 1f, 0.59f, 0.77f, 0.52f, 1f, 0.45f, 1f, 0.71f, 1f, 0.56f, 1f, 0.85f);
    }

    /**
     * 渲染F效果
     */
    public void animateStyleF(View bigStar, View smallStar) {
        // The big star's table ends with a hold on index 13, so it needs 14 keyframes.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0f, 0.016f, 0, true));
        starNodes.add(new StarNode(0.016f, 0.080f, 0, false));
        starNodes.add(new StarNode(0.080f, 0.128f, 1, false));
        starNodes.add(new StarNode(0.128f, 0.136f, 2, true));
        starNodes.add(new StarNode(0.136f, 0.164f, 2, false));
        starNodes.add(new StarNode(0.164f, 0.348f, 3, true));
        starNodes.add(new StarNode(0.348f, 0.392f, 3, false));
        starNodes.add(new StarNode(0.392f, 0.436f, 4, false));
        starNodes.add(new StarNode(0.436f, 0.504f, 5, true));
        starNodes.add(new StarNode(0.504f, 0.544f, 5, false));
        starNodes.add(new StarNode(0.544f, 0.556f, 6, true));
        starNodes.add(new StarNode(0.556f, 0.576f, 6, false));
        starNodes.add(new StarNode(0.576f, 0.676f, 7, true));
        starNodes.add(new StarNode(0.676f, 0.732f, 7, false));
        starNodes.add(new StarNode(0.732f, 0.748f, 8, false));
        starNodes.add(new StarNode(0.748f, 0.760f, 9, true));
        starNodes.add(new StarNode(0.760f, 0.808f, 9, false));
        starNodes.add(new StarNode(0.808f, 0.876f, 10, false));
        starNodes.add(new StarNode(0.876f, 0.888f, 11, true));
        starNodes.add(new StarNode(0.888f, 0.936f, 11, false));
        starNodes.add(new StarNode(0.936f, 0.968f, 12, false));
        starNodes.add(new StarNode(0.968f, 1, 13, true));

        // Follows the same time boundaries as the big star's table, with every index shifted up by
        // one after an extra initial ramp on index 0, so it ends on index 14 and needs 15
        // keyframes.
        List<StarNode> smallStarNodes = new ArrayList<>();
        smallStarNodes.add(new StarNode(0f, 0.008f, 0, false));
        smallStarNodes.add(new StarNode(0.008f, 0.080f, 1, false));
        smallStarNodes.add(new StarNode(0.080f, 0.128f, 2, false));
        smallStarNodes.add(new StarNode(0.128f, 0.136f, 3, true));
        smallStarNodes.add(new StarNode(0.136f, 0.164f, 3, false));
        smallStarNodes.add(new StarNode(0.164f, 0.348f, 4, true));
        smallStarNodes.add(new StarNode(0.348f, 0.392f, 4, false));
        smallStarNodes.add(new StarNode(0.392f, 0.436f, 5, false));
        smallStarNodes.add(new StarNode(0.436f, 0.504f, 6, true));
        smallStarNodes.add(new StarNode(0.504f, 0.544f, 6, false));
        smallStarNodes.add(new StarNode(0.544f, 0.556f, 7, true));
        smallStarNodes.add(new StarNode(0.556f, 0.576f, 7, false));
        smallStarNodes.add(new StarNode(0.576f, 0.676f, 8, true));
        smallStarNodes.add(new StarNode(0.676f, 0.732f, 8, false));
        smallStarNodes.add(new StarNode(0.732f, 0.748f, 9, false));
        smallStarNodes.add(new StarNode(0.748f, 0.760f, 10, true));
        smallStarNodes.add(new StarNode(0.760f, 0.808f, 10, false));
        smallStarNodes.add(new StarNode(0.808f, 0.876f, 11, false));
        smallStarNodes.add(new StarNode(0.876f, 0.888f, 12, true));
        smallStarNodes.add(new StarNode(0.888f, 0.936f, 12, false));
        smallStarNodes.add(new StarNode(0.936f, 0.968f, 13, false));
        smallStarNodes.add(new StarNode(0.968f, 1, 14, true));

        // The count of 14 matches both the 14 values and the final hold on index 13.
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 14, starNodes), 0f, 0.7f, 0.47f, 0.7f, 0.34f, 0.7f, 0.58f, 0.7f, 0.32f, 0.35f, 0.22f, 0.65f, 0.51f, 0.7f);
        // Uses a different node list and a count of 15, so the two stars share timing but not
        // keyframe positions in this style.
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 15, smallStarNodes), 0.3f, 0.27f, 1f, 0.77f, 1f, 0.64f, 1f, 0.88f, 1f, 0.62f, 0.65f, 0.52f, 0.95f, 0.81f, 1f);
    }

    /**
     * 渲染G效果
     */
    public void animateStyleG(View bigStar, View smallStar) {
        // Begins with a ramp from keyframe 0 to 1 over the first 0.028 of the cycle, then a brief
        // hold.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0f, 0.028f, 0, false));
        starNodes.add(new StarNode(0.028f, 0.036f, 1, true));
        starNodes.add(new StarNode(0.036f, 0.080f, 1, false));
        starNodes.add(new StarNode(0.080f, 0.096f, 2, true));
        starNodes.add(new StarNode(0.096f, 0.136f, 2, false));
        starNodes.add(new StarNode(0.136f, 0.160f, 3, false));
        starNodes.add(new StarNode(0.160f, 0.296f, 4, true));
        starNodes.add(new StarNode(0.296f, 0.332f, 4, false));
        starNodes.add(new StarNode(0.332f, 0.360f, 5, false));
        starNodes.add(new StarNode(0.360f, 0.464f, 6, true));
        starNodes.add(new StarNode(0.464f, 0.500f, 6, false));
        starNodes.add(new StarNode(0.500f, 0.528f, 7, true));
        starNodes.add(new StarNode(0.528f, 0.564f, 7, false));
        starNodes.add(new StarNode(0.564f, 0.780f, 8, true));
        starNodes.add(new StarNode(0.780f, 0.832f, 8, false));
        starNodes.add(new StarNode(0.832f, 0.888f, 9, false));
        starNodes.add(new StarNode(0.888f, 1, 10, true));

        // Eleven values pair with the final hold on index 10 (step 1/10 × 10 = 1).
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 11, starNodes), 0.56f, 0.31f, 0.7f, 0.59f, 0.7f, 0.49f, 0.7f, 0f, 0.7f, 0.03f, 0.7f);
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 11, starNodes), 0.86f, 0.61f, 1f, 0.89f, 1f, 0.79f, 1f, 0.19f, 1f, 0.33f, 1f);
    }

    /**
     * 渲染H效果
     */
    public void animateStyleH(View bigStar, View smallStar) {
        // Packs short alternating holds and ramps into the first 4% of the cycle, 160 ms at 10
        // seconds, so the first keyframes flicker quickly.
        List<StarNode> starNodes = new ArrayList<>();
        starNodes.add(new StarNode(0f, 0.016f, 0, true));
        starNodes.add(new StarNode(0.016f, 0.024f, 0, false));
        starNodes.add(new StarNode(0.024f, 0.032f, 1, true));
        starNodes.add(new StarNode(0.032f, 0.040f, 1, false));
        starNodes.add(new StarNode(0.040f, 0.100f, 2, true));
        starNodes.add(new StarNode(0.100f, 0.152f, 2, false));
        starNodes.add(new StarNode(0.152f, 0.204f, 3, false));
        starNodes.add(new StarNode(0.204f, 0.284f, 4, true));
        starNodes.add(new StarNode(0.284f, 0.372f, 4, false));
        starNodes.add(new StarNode(0.372f, 0.380f, 5, true));
        starNodes.add(new StarNode(0.380f, 0.428f, 5, false));
        starNodes.add(new StarNode(0.428f, 0.508f, 6, true));
        starNodes.add(new StarNode(0.508f, 0.548f, 6, false));
        starNodes.add(new StarNode(0.548f, 0.564f, 7, true));
        starNodes.add(new StarNode(0.564f, 0.600f, 7, false));
        starNodes.add(new StarNode(0.600f, 0.816f, 8, true));
        starNodes.add(new StarNode(0.816f, 0.844f, 8, false));
        starNodes.add(new StarNode(0.844f, 0.872f, 9, false));
        starNodes.add(new StarNode(0.872f, 0.964f, 10, true));
        starNodes.add(new StarNode(0.964f, 1, 10, false));

        // Twelve values pair with the final ramp on index 10, which reaches keyframe 11 at input
        // 1.
        animateAlphaLoop(bigStar, new StarNodeInterpolator(duration, 12, starNodes), 0.7f, 0.68f, 0.7f, 0.16f, 0.7f, 0.23f, 0.7f, 0f, 0.7f, 0.4f, 0.7f, 0.38f);
        animateAlpha(smallStar, new StarNodeInterpolator(duration, 12, starNodes), 1f, 0.98f, 1f, 0.46f, 1f, 0.53f, 1f, 0.24f, 1f, 0.7f, 1f, 0.68f);
    }

    /**
     * Behaves the same as animateAlpha; the style methods use this one for the big star.
     */
    public final void animateAlphaLoop(View view, TimeInterpolator interpolator, Object... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(view, "alpha", new FloatEvaluator(), values);
        objectAnimator.setInterpolator(interpolator); //插值器
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        objectAnimator.start();
    }

    /**
     * 插值器输入区间 [start, end] 对应的关键帧
     */
    public static class StarNode {
        /**
         * Start of the interval as a fraction of the loop (the interpolator's input), inclusive.
         */
        public float start;
        /**
         * End of the interval, inclusive; it should equal the next node's start so that every
         * input has a node.
         */
        public float end;
        /**
         * Zero-based keyframe position in the animator's value list.
         */
        public int index;
        /** 为 true 时该区间内保持在 index 对应的关键帧不变 */
        public boolean constant;

        /**
         * Fields are stored as given; ordering and tiling are checked only for the first start and
         * last end in StarNodeInterpolator.
         */
        public StarNode(float start, float end, int index, boolean constant) {
            this.start = start;
            this.end = end;
            this.index = index;
            this.constant = constant;
        }

        /**
         * Both ends are inclusive, so a boundary input matches whichever adjacent node the search
         * reaches first. Both return the same output when the earlier node is a ramp on index i
         * and the next starts at index i+1, or when a hold and a ramp share index i.
         */
        public boolean contains(float input) {
            return input >= start && input <= end;
        }
    }

    /**
     * Maps input time onto keyframe fractions in multiples of step. It is an inner class, so it
     * needs an enclosing StarNodeAnimator instance.
     */
    public class StarNodeInterpolator implements TimeInterpolator {
        /**
         * Index of the last matched node, kept between calls so that steadily increasing input
         * usually finds its node on the first or second check.
         */
        public int currentIndex;
        /**
         * Distance between neighbouring keyframes in animator fraction.
         */
        public final float step;
        public List<StarNode> starNodes;

        /**
         * The duration parameter shadows the field and cancels out in step; count must equal the
         * number of keyframe values passed to the animator.
         */
        public StarNodeInterpolator(float duration, int count, List<StarNode> starNodes) {
            // An empty list would leave the search loop with nothing to index, so it fails with
            // IllegalArgumentException instead.
            if (CollectionUtils.isEmpty(starNodes)) {
                throw new IllegalArgumentException("starNodes\u4e0d\u80fd\u4e3a\u7a7a...");
            }
            float first = starNodes.get(0).start;
            // The check compares floats exactly. With tables that start at 0 and end at 1, the
            // difference is exactly 1.0F, so they pass.
            if (starNodes.get(starNodes.size() - 1).end - first != 1.0F) {
                throw new IllegalArgumentException("\u8d77\u59cb\u503c\u548c\u7ed3\u675f\u503c\u5fc5\u987b\u548c\u63d2\u503c\u5668\u7684input\u4fdd\u6301\u4e00\u81f4,\u75310\u52301");
            }
            // Computes 1/(count-1) in float. For example, count 12 gives 0.0909…, and index 11
            // times that gives 1, the last keyframe.
            step = duration / (count - 1) / duration;
            this.starNodes = starNodes;
        }

        @Override
        public float getInterpolation(float input) {
            // The search walks forward from currentIndex, cycling through the list until a node
            // contains input. When a repeat sends input back near 0, it passes the last node and
            // wraps to node 0.
            StarNode node;
            // 从上次命中的节点开始循环查找包含 input 的节点
            for (node = starNodes.get(currentIndex); !node.contains(input); node = starNodes.get(currentIndex)) {
                // Wrapping here is what lets one interpolator serve every repeat of the infinite
                // animation.
                if (++currentIndex >= starNodes.size()) {
                    currentIndex = 0;
                }
            }
            // Returns the exact fraction of keyframe index, so the evaluator sees fraction 0
            // within that keyframe's segment and outputs its value unchanged.
            if (node.constant) {
                return step * node.index;
            }
            float index = node.index;
            float start = node.start;
            // Advances linearly from keyframe index to index+1 across the node. In style A, input
            // 0.096 in (0.084, 0.108, 1) gives (1 + 0.5)/11 ≈ 0.136, halfway between keyframes 1
            // and 2.
            return step * (index + (input - start) / (node.end - start));
        }
    }

    /**
     * Linear blend between two Float keyframes; ofObject needs an explicit evaluator because the
     * values are passed as Objects.
     */
    public class FloatEvaluator implements TypeEvaluator<Float> {
        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            // Fraction 0 gives startValue and fraction 1 gives endValue. For example, 0.61 to 0.7
            // at 0.5 gives 0.655.
            return startValue + fraction * (endValue - startValue);
        }

        public FloatEvaluator() {}
    }

}
