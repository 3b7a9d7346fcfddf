package app.image;

/**
 * Pixel formats a bitmap may be decoded with.
 */
public enum PixelFormat {

    /**
     * Deprecated; the DEFAULT constant below resolves to PREFER_RGB_565 instead.
     */
    @Deprecated
    ALWAYS_ARGB_8888,
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    /** Format used when none is given. */
    public static final PixelFormat DEFAULT = PREFER_RGB_565;
}
