package gesture;

import android.view.MotionEvent;

/** Reads the pointer of a multi-touch action. */
public final class PointerUtils {
    private PointerUtils() {
    }

    /** The index of the pointer that went down or up in an ACTION_POINTER_DOWN / _UP action. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
