/*
 * Re-exports five R.id view ids as static int fields; all are set during class initialisation, one
 * inline and four in the static block.
 */
package app.ui.refresh;

import com.selvivan.R;

public final class SrlClassicsIds {
    public static final int srl_classics_center = R.id.srl_classics_center;
    public static final int srl_classics_arrow;
    public static final int srl_classics_progress;
    public static final int srl_classics_title;
    public static final int srl_classics_update;

    static {
        srl_classics_arrow = R.id.srl_classics_arrow;
        srl_classics_progress = R.id.srl_classics_progress;
        srl_classics_title = R.id.srl_classics_title;
        srl_classics_update = R.id.srl_classics_update;
    }
}
