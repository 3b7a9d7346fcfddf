/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent passes each event to a ScaleGestureDetector, which reports scale through onScale,
 * and then to handleTouch. handleTouch tracks one active pointer, starts a drag once movement
 * passes the touch slop, and on release turns tracked velocity into a fling. The last position,
 * drag flag, active pointer and VelocityTracker persist in fields between events, so events must
 * arrive in order from one gesture stream.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureHandler {
    public final ScaleGestureDetector scaleDetector;
    public final float minFlingVelocity;
    public final float touchSlop;
    public GestureListener listener;

    public float lastX, lastY;
    public boolean dragging;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public VelocityTracker velocityTracker;
    public int activePointerIndex = 0;

    public TouchGestureHandler(
            Context context,
            GestureListener listener) {
        // Slop and minimum fling velocity come from the platform configuration, scaled for the
        // device's density.
        ViewConfiguration config = ViewConfiguration.get(context);
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.touchSlop = config.getScaledTouchSlop();
        this.listener = listener;
        this.scaleDetector =
                new ScaleGestureDetector(
                        context,
                        new ScaleGestureDetector.OnScaleGestureListener() {
                            @Override
                            public boolean onScale(ScaleGestureDetector detector) {
                                float scaleFactor = detector.getScaleFactor();

                                // A NaN or infinite factor returns false, so the detector keeps
                                // accumulating from its previous span instead of accepting this
                                // step.
                                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                                    return false;
                                }

                                TouchGestureHandler.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                                return true;
                            }

                            @Override
                            public boolean onScaleBegin(ScaleGestureDetector detector) {
                                return true;
                            }

                            @Override
                            public void onScaleEnd(ScaleGestureDetector detector) {
                            }
                        });
    }
    
    /**
     * Reads the active pointer's coordinate, and uses the event's default coordinate if that
     * indexed read throws.
     */
    public final float getPointerX(MotionEvent e) {
    	try {
			return e.getX(activePointerIndex);
		} catch (Exception e2) {
		}
    	return e.getX();
    }
    
    public final float getPointerY(MotionEvent e) {
    	try {
			return e.getY(activePointerIndex);
		} catch (Exception e2) {
		}
    	return e.getY();
    }

    public boolean isDraggingNow() {
        return dragging;
    }

    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent e) {
        try {
            // Every event reaches both the scale detector and handleTouch, so one stream can yield
            // both scale and drag callbacks. An IllegalArgumentException from either call is
            // swallowed, and the event still counts as handled.
            this.scaleDetector.onTouchEvent(e);
            return handleTouch(e);
        } catch (IllegalArgumentException unused) {
        }

        return true;
    }

    public final boolean handleTouch(MotionEvent e) {

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // ------ User puts one finger on the screen
                // Let's reset the active pointer ID
                activePointerId = e.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(e);
                }

                lastX = getPointerX(e);
                lastY = getPointerY(e);
                dragging = false;
                break;
            	  }
            case MotionEvent.ACTION_MOVE: {
                // ------ User is dragging / moving the finger on the screen
                final float x = getPointerX(e);
                final float y = getPointerY(e);

                // Until a drag starts, lastX and lastY stay at the down point, so small moves add
                // up until they pass the slop. After that, deltas are measured from the last
                // reported position.
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(e);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            }
            case MotionEvent.ACTION_UP: 
            	// ------ All fingers are removed from the screen
                // Just clean up for now
            	activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getPointerX(e);
                        lastY = getPointerY(e);
                        velocityTracker.addMovement(e);
                        // Work out velocity
                        velocityTracker.computeCurrentVelocity(1000);
                        float vX = velocityTracker.getXVelocity();
                        float vY = velocityTracker.getYVelocity();

                        // If something left the screen fast enough, throw it.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // 当有多根手指触摸屏幕时，只处理第一根手指
                // Extract the index of the pointer that left the touch sensor
                final int pointerIndex = PointerUtils.getPointerIndex(e.getAction());
                final int pointerId = e.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = e.getPointerId(newPointerIndex);
                    lastX = e.getX(newPointerIndex);
                    lastY = e.getY(newPointerIndex);
                }
                break;
            }
        }

        // This runs after every action to map the active id back to an index, looking up id 0 when
        // none is active. An id absent from the event gives -1, and the getPointer methods catch
        // any exception from reading it.
        final int pointerIndex = e.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        activePointerIndex  = pointerIndex;
        return true;
    }
}
