/*
 * Callbacks for drag deltas, fling start points with velocities, and scale factors around a focus
 * point.
 */
package gesture;

public interface GestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);
    
    /**
     * 对焦点的缩放
     */
    public void onScale(float scaleFactor, float focusX, float focusY);
}
