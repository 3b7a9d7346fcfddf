package app.ui.refresh;

/**
 * Final int ids for the classic refresh views; four are assigned in the static block.
 */
public final class SrlClassicsIds {
    public static final int srl_classics_center = 2131363653;
    public static final int srl_classics_arrow;
    public static final int srl_classics_progress;
    public static final int srl_classics_title;
    public static final int srl_classics_update;

    static {
        srl_classics_arrow = 2131363652;
        srl_classics_progress = 2131363654;
        srl_classics_title = 2131363655;
        srl_classics_update = 2131363656;
    }
}
