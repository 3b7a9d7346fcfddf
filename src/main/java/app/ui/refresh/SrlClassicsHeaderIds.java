package app.ui.refresh;

/**
 * Final int ids for the classic refresh footer and header.
 */
public final class SrlClassicsHeaderIds {

    public static final int srl_classics_footer = 2131558982;
    public static final int srl_classics_header;

    static {
        srl_classics_header = 2131558983;
    }
}
