// Stand-in for EasyFloat (com.lzf.easyfloat.data.FloatConfig): how a float behaves: where it rests after a drag,
// where it starts, how it enters and who is told of its touches.
package com.lzf.easyfloat.data;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import kotlin.Pair;

public class FloatConfig {
    private SidePattern sidePattern = SidePattern.DEFAULT;
    private Pair<Integer, Integer> locationPair;
    private OnFloatCallbacks callbacks;
    private OnFloatAnimator floatAnimator;

    public SidePattern getSidePattern() {
        return sidePattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }

    public Pair<Integer, Integer> getLocationPair() {
        return locationPair;
    }

    public void setLocationPair(Pair<Integer, Integer> locationPair) {
        this.locationPair = locationPair;
    }

    public OnFloatCallbacks getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(OnFloatCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Null: the float shows without an enter animation (this stand-in's FloatingView never animates). */
    public void setFloatAnimator(OnFloatAnimator floatAnimator) {
        this.floatAnimator = floatAnimator;
    }
}
