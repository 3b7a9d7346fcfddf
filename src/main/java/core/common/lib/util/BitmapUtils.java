package core.common.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /** The picture in the bytes, or null when they are not a picture. */
    public static Bitmap decodeBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
