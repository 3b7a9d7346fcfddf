// Stand-in for react-native-screens (com.swmansion.rnscreens.safearea.EdgeInsets): the insets of the four edges, in
// pixels.
package com.swmansion.rnscreens.safearea;

public class EdgeInsets {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public EdgeInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
