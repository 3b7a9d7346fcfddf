/*
 * Persists lists of order items as files in the app's private storage, flattening them with Parcel
 * and reading them back the same way. A write either replaces a file's list or merges new items
 * into the list read from one fixed file name. addOrderIfAbsent builds on that merge: it adds the
 * first item of a list unless an order with the same number is already stored. Each method opens
 * and closes its own streams and catches I/O and parse failures, reporting them through a boolean
 * or a null result instead of throwing.
 */
package order.store;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.selvivan.business.order.bean.OrderItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储订单文件，使用 Parcel 序列化
 */
public class OrderStore {
    /**
     * 读取固定订单文件中的列表，追加 values 后写入 filename
     */
    public static boolean appendOrders(Context context, String filename, List values) {
        boolean saveState = false;
        FileOutputStream out = null;
        try {
            // The base list always comes from the fixed file name, whatever filename is passed; a
            // missing or unreadable file gives null, and the merge then starts from an empty list.
            List oldValues = readOrders(context, "c81d1ea1ddd09a41b59ec7fd48cc17d6");
            if (oldValues == null) {
                oldValues = new ArrayList();
            }
            oldValues.addAll(values);
            // MODE_PRIVATE truncates the file, so it ends up holding the whole merged list, not
            // only the new values.
            out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            Parcel parcel = Parcel.obtain();
            parcel.writeList(oldValues);
            // marshall returns the parcel's raw bytes; readOrders reverses this with unmarshall
            // and readArrayList.
            out.write(parcel.marshall());
            // Set only after the write finishes; any exception before this leaves the result
            // false.
            saveState = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return saveState;
    }

    /**
     * 直接替换原本的列表
     */
    public static boolean saveOrders(Context context, String filename, List values) {
        boolean saveState = false;
        FileOutputStream out = null;
        try {
            // Copying into a fresh list means a null argument writes an empty list instead of
            // failing.
            List orders = new ArrayList();
            if (values != null) {
                orders.addAll(values);
            }
            out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            Parcel parcel = Parcel.obtain();
            parcel.writeList(orders);
            out.write(parcel.marshall());
            saveState = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return saveState;
    }

    /**
     * 如果列表中的第一个订单尚未保存，就添加
     */
    public static boolean addOrderIfAbsent(List<OrderItem> list, Context context) {
        List oldValues = readOrders(context, "c81d1ea1ddd09a41b59ec7fd48cc17d6");
        if (null == oldValues) {
            oldValues = new ArrayList();
        }

        // Only the first element is considered and the rest are ignored; a null or empty list
        // returns false and writes nothing.
        if (list != null && !list.isEmpty()) {
            OrderItem orderItem = list.get(0);
            for (Object o : oldValues) {
                OrderItem item = (OrderItem) o;
                // Matching is by order number using equals; stored items are cast to OrderItem, so
                // the file must hold only that type.
                if (item.getOrderNo().equals(orderItem.getOrderNo())) {
                    return false;
                }
            }
            List newOrders = new ArrayList();
            newOrders.add(orderItem);
            // The result of appendOrders is not checked, so true means the order was absent, not
            // that the write succeeded.
            appendOrders(context, "c81d1ea1ddd09a41b59ec7fd48cc17d6", newOrders);
            return true;
        }
        return false;
    }

    public static void deleteFile(Context context, String filename) {
        // Builds a path under getFilesDir, where openFileOutput writes; a missing file is skipped,
        // and the result of delete is discarded.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + filename;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 读取一个 list 文件，使用 Parcel 反序列化
     */
    public static List readOrders(Context context, String key) {
        // A null context or empty key returns null without touching storage.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        List list = null;
        try {
            inputStream = context.openFileInput(key);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length = 0;
            // Reads in 4096-byte chunks until end of stream, collecting the whole file in memory
            // before parsing.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            byte[] bytes = outputStream.toByteArray();
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before reading the list.
            parcel.setDataPosition(0);
            // The context's class loader is passed so that custom element types such as OrderItem
            // can be recreated.
            list = parcel.readArrayList(context.getClassLoader());
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (StreamCorruptedException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return list;
    }
}
