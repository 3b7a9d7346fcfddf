/*
 * Shows progress through a circular or a linear drawable that is set as the view background,
 * chosen by circularStyle. parseAttributes reads the XML attributes or a style, builds or restyles
 * the drawable, and then applies the progress mode and values. It runs from the constructor and
 * again each time the theme hands this view a new style. Attaching to a window starts the
 * animation when autoAnimate is set, and registers for theme changes when themeId is non-zero;
 * detaching undoes both.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.R;

import base.support.extension.util.ViewUtil;
import base.support.extension.ui.CircularProgressDrawable;
import base.support.extension.ui.LinearProgressDrawable;
import base.support.extension.ui.ThemeManager;

public class ProgressView extends View implements ThemeManager.OnThemeChangedListener {
    private boolean autoAnimate;
    private boolean circularStyle;
    private Drawable drawable;
    private String colorHex;
    /**
     * The last style id applied from the theme. Integer.MIN_VALUE as the start value makes the
     * first onThemeChanged apply the theme's style.
     */
    private int currentColor = Integer.MIN_VALUE;
    private int styleRes;
    private int themeId;

    public ProgressView(Context paramContext) {
        this(paramContext, null);
    }

    public ProgressView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public ProgressView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // Set before parsing, so attributes absent from the XML keep these defaults.
        this.autoAnimate = false;
        this.colorHex = "#FFBA9653";
        this.circularStyle = true;
        initAttributes(paramContext, paramAttributeSet, paramInt, 0);
    }

    /**
     * Applies a theme-chosen style. After ViewUtil applies it to the view, parseAttributes runs
     * with no AttributeSet, so it reads values from that style alone.
     */
    private void applyStyleRes(int styleRes) {
        ViewUtil.applyStyle(this, styleRes);
        parseAttributes(getContext(), null, 0, styleRes);
    }

    private void parseAttributes(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, defStyleRes);
        // Sentinels: -1 for progress, secondary progress and mode means the attribute was absent,
        // and 0 for styleResId means no style was named. boolValue records whether the old
        // drawable was animating.
        boolean boolValue = false;
        int count = typedArray.getIndexCount();
        float progress = -1.0F;
        float secondaryProgress = -1.0F;
        int progressMode = -1;
        int styleResId = 0;
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            if (index == 0) {
                this.autoAnimate = typedArray.getBoolean(index, false);
            } else if (index == 1) {
                this.circularStyle = typedArray.getBoolean(index, true);
            } else if (index == 5) {
                styleResId = typedArray.getResourceId(index, 0);
            } else if (index == 4) {
                progressMode = typedArray.getInteger(index, 0);
            } else if (index == 3) {
                progress = typedArray.getFloat(index, 0.0F);
            } else if (index == 6) {
                secondaryProgress = typedArray.getFloat(index, 0.0F);
            } else if (index == 2) {
                String str = typedArray.getString(index);
                if (str != null) {
                    this.colorHex = str;
                }
            }
        }
        typedArray.recycle();
        // A new drawable is built when there is none or when its class does not match
        // circularStyle. Otherwise the existing one is restyled only when the style id changed.
        if (needsNewDrawable(this.circularStyle)) {
            this.styleRes = styleResId;
            if (styleResId == 0) {
                if (this.circularStyle) {
                    styleResId = R.style.Material_Drawable_CircularProgress;
                } else {
                    styleResId = R.style.Material_Drawable_LinearProgress;
                }
                this.styleRes = styleResId;
            }
            // keep the animation running across the drawable swap
            if (this.drawable != null && ((Animatable)this.drawable).isRunning())
                boolValue = true;
            if (this.circularStyle) {
                this.drawable = new CircularProgressDrawable.Builder(ctx, this.styleRes).build();
            } else {
                this.drawable = new LinearProgressDrawable.Builder(ctx, this.styleRes).build();
            }
            ViewUtil.setBackground(this, this.drawable);
        } else if (this.styleRes != styleResId) {
            this.styleRes = styleResId;
            if (this.drawable instanceof CircularProgressDrawable) {
                ((CircularProgressDrawable)this.drawable).applyStyle(ctx, styleResId);
            } else {
                ((LinearProgressDrawable)this.drawable).setProgressColor(this.colorHex);
                ((LinearProgressDrawable)this.drawable).applyStyle(ctx, this.styleRes);
            }
        }
        // Applied after the drawable is settled, so a freshly built drawable receives the mode;
        // the linear drawable also receives colorHex here.
        if (progressMode >= 0) {
            if (this.drawable instanceof CircularProgressDrawable) {
                ((CircularProgressDrawable)this.drawable).setProgressMode(progressMode);
            } else {
                ((LinearProgressDrawable)this.drawable).setProgressColor(this.colorHex);
                ((LinearProgressDrawable)this.drawable).setProgressMode(progressMode);
            }
        }
        // Example: progress 0.5 in the XML calls setProgress(0.5); an absent or negative value
        // skips the call and leaves the drawable's own progress.
        if (progress >= 0.0F)
            setProgress(progress);
        if (secondaryProgress >= 0.0F)
            setSecondaryProgress(secondaryProgress);
        if (boolValue)
            startDrawable();
    }

    /**
     * True when no drawable exists yet, or when its class disagrees with the requested style, such
     * as a LinearProgressDrawable while style is true.
     */
    private boolean needsNewDrawable(boolean style) {
        Drawable drawable = this.drawable;
        if (drawable == null)
            return true;
        if (style)
            return !(drawable instanceof CircularProgressDrawable);
        return !(drawable instanceof LinearProgressDrawable);

    }

    protected void initAttributes(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        parseAttributes(paramContext, paramAttributeSet, paramInt1, paramInt2);
        // In the layout editor themeId stays 0, which keeps onAttachedToWindow from registering
        // with ThemeManager.
        if (!isInEditMode()) {
            this.themeId = ThemeManager.getStyleId(paramContext, paramAttributeSet, paramInt1, paramInt2);
            return;
        }
    }

    void startDrawable() {
        if (this.drawable != null)
            ((Animatable)this.drawable).start();
    }

    void stopDrawable() {
        if (this.drawable != null)
            ((Animatable)this.drawable).stop();
    }

    /**
     * The cast follows circularStyle, which matches the drawable's class after each
     * parseAttributes run.
     */
    public float getProgress() {
        if (this.circularStyle)
            return ((CircularProgressDrawable)this.drawable).getProgress();
        return ((LinearProgressDrawable)this.drawable).getProgress();
    }

    public int getProgressMode() {
        if (this.circularStyle)
            return ((CircularProgressDrawable)this.drawable).getProgressMode();
        return ((LinearProgressDrawable)this.drawable).getProgressMode();
    }

    public float getSecondaryProgress() {
        if (this.circularStyle)
            return ((CircularProgressDrawable)this.drawable).getSecondaryProgress();
        return ((LinearProgressDrawable)this.drawable).getSecondaryProgress();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visibility 0 is View.VISIBLE, so a hidden view does not start animating here.
        if (getVisibility() == 0 && this.autoAnimate)
            startDrawable();
        if (this.themeId != 0) {
            ThemeManager.getInstance().registerOnThemeChangedListener(this);
            // Called directly so the theme's current style applies at once; onThemeChanged never
            // reads its event argument, so null is enough.
            onThemeChanged(null);
        }
    }

    protected void onDetachedFromWindow() {
        if (this.autoAnimate)
            stopDrawable();
        super.onDetachedFromWindow();
        // themeId is assigned only during construction, so this condition matches the registration
        // made on attach.
        if (this.themeId != 0)
            ThemeManager.getInstance().unregisterOnThemeChangedListener(this);
    }

    public void onThemeChanged(ThemeManager.OnThemeChangedEvent event) {
        int i = ThemeManager.getInstance().getCurrentStyle(this.themeId);
        // Restyling only on a real change avoids parsing the style again on every theme event.
        if (this.currentColor != i) {
            this.currentColor = i;
            applyStyleRes(i);
        }
    }

    protected void onVisibilityChanged(@NonNull View paramView, int paramInt) {
        super.onVisibilityChanged(paramView, paramInt);
        // Changes reported for an ancestor are ignored; only this view's own visibility drives the
        // animation.
        if (paramView != this)
            return;
        if (this.autoAnimate) {
            // 8 is GONE and 4 is INVISIBLE, and both stop the drawable; any other value starts it.
            if (paramInt == 8 || paramInt == 4) {
                stopDrawable();
                return;
            }
            startDrawable();
            return;
        }
    }

    public void setProgress(float paramFloat) {
        if (this.circularStyle) {
            ((CircularProgressDrawable)this.drawable).setProgress(paramFloat);
            return;
        }
        ((LinearProgressDrawable)this.drawable).setProgress(paramFloat);
    }

    public void setSecondaryProgress(float paramFloat) {
        if (this.circularStyle) {
            ((CircularProgressDrawable)this.drawable).setSecondaryProgress(paramFloat);
            return;
        }
        ((LinearProgressDrawable)this.drawable).setSecondaryProgress(paramFloat);
    }
}
