package com.selvivan.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import rx.Observable;

/** Serialized objects in the app's private files, plain files by path, and saving pictures. */
public class FileIOUtils {

    private FileIOUtils() {
    }

    /** Serializes the object into the private file; a null object deletes the file. */
    public static void saveObject(Context context, String fileName, Object object) {
        if (object == null) {
            context.deleteFile(fileName);
            return;
        }
        String tmpName = fileName + ".tmp";
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(tmpName, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            context.deleteFile(tmpName);
            return;
        }
        if (!context.getFileStreamPath(tmpName).renameTo(context.getFileStreamPath(fileName))) {
            context.deleteFile(tmpName);
        }
    }

    /** The object stored in the private file, or null when there is none or it cannot be read. */
    public static Object getObject(Context context, String fileName) {
        if (!context.getFileStreamPath(fileName).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteObject(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    /** The text of the file at the path, or null when it cannot be read. */
    public static String readFile2String(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return new String(FileUtils.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file at the path; true when it is gone afterwards. */
    public static boolean deleteFile2String(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Saves the bitmap to the device's pictures under the name; emits whether it was saved. */
    public static Observable<Boolean> saveBitmapObservable(Context context, Bitmap bitmap, String name) {
        return Observable.fromCallable(() ->
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null) != null);
    }
}
