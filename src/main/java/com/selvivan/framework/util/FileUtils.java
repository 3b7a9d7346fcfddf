package com.selvivan.framework.util;

import android.content.Context;

import com.selvivan.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.ResponseBody;

/**
 * Text files in the app's private files directory, asset files, and downloaded pictures kept
 * under a name made from their url.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** The text of a private file; "" when it does not exist or cannot be read. */
    public static String readData(Context context, String fileName) {
        try (InputStream in = context.openFileInput(fileName)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Replaces the private file with the text. */
    public static void write(Context context, String data, String fileName) {
        if (data == null) {
            return;
        }
        try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeData(Context context, String data, String fileName) {
        write(context, data, fileName);
    }

    /** The text of an asset file; "" when there is none. */
    public static String getAssetsData(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes the body to files/dirName/fileName; true when all of it was written. */
    public static boolean saveDownloadFile(ResponseBody body, String dirName, String fileName) {
        if (body == null) {
            return false;
        }
        File dir = MyApplication.getAppContext().getFileStreamPath(dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    public static boolean isImageFileExists(String url) {
        return pictureFile(url).exists();
    }

    public static void writePictureToLocal(byte[] bytes, String url) {
        File file = pictureFile(url);
        File dir = file.getParentFile();
        if (bytes == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored bytes of the picture, or null when there are none. */
    public static byte[] readPictureFromLocal(String url) {
        try (InputStream in = new FileInputStream(pictureFile(url))) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static File pictureFile(String url) {
        File dir = new File(MyApplication.getAppContext().getFilesDir(), "pictures");
        return new File(dir, md5(String.valueOf(url)));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
