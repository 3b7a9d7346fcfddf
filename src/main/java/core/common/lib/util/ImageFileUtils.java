package core.common.lib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/** Saving pictures to the device's photo collection. */
public class ImageFileUtils {

    private ImageFileUtils() {
    }

    /**
     * Saves the bitmap as a JPEG of the quality (0-100) under Pictures/folderName with the file
     * name; returns its content uri, or null when nothing was saved.
     */
    public static Uri saveBitmap(Bitmap bitmap, Context context, String fileName, String folderName, int quality) {
        if (bitmap == null) {
            return null;
        }
        String name = fileName == null || fileName.isEmpty() ? "image_" + System.currentTimeMillis() : fileName;
        if (!name.toLowerCase().endsWith(".jpg") && !name.toLowerCase().endsWith(".jpeg")) {
            name = name + ".jpg";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resolver.delete(uri, null, null);
        return null;
    }
}
