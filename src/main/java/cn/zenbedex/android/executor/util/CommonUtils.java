/*
 * Groups static helpers around one stored application Context: a debuggable check, a uid lookup
 * that prefers a native helper and falls back to Os.getuid, and hashing of strings and bytes into
 * uppercase hex. The charset and digest algorithm names are decoded at call time. The hashing
 * helpers swallow failures and return "" rather than throwing. Instances only carry three untyped
 * lists given to the constructor.
 */
package cn.zenbedex.android.executor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.system.Os;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.Closeable;
import java.security.MessageDigest;
import java.util.List;

public class CommonUtils {
    private final List firstList;
    private final List secondList;
    private final List thirdList;

    public CommonUtils(List firstList, List secondList, List thirdList) {
        // The lists are stored as given, so later changes made through the caller's references
        // show through the getters.
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    public List getThirdList() {
        return this.thirdList;
    }

    public List getSecondList() {
        return this.secondList;
    }

    public List getFirstList() {
        return this.firstList;
    }

    private static Context appContext;

    /**
     * Same hex-then-chained-XOR decoding as elsewhere in the package: the first byte is XORed with
     * 5, later ones with the previous result and key ^ 0x20. For example, key 93 gives 0x7d.
     */
    private static String decode(String s, int key) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // 解析 2 位十六进制数字并转为 byte
                int byteValue = ("0123456789abcdef".indexOf(chars[pos]) << 4)
                        | "0123456789abcdef".indexOf(chars[pos + 1]);
                data[i] = (byte) byteValue;
            }

            byte xorKey = (byte) (key ^ 0x20);
            int xorValue = 5 ^ data[0];
            byte lastVal = (byte) xorValue;
            data[0] = lastVal;
            for (int i = 1; i < data.length; i++) {
                int currentVal = lastVal ^ data[i];
                int temp = currentVal ^ xorKey;
                data[i] = (byte) temp;
                lastVal = (byte) temp;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void init(Context context) {
        // Only the first non-null context is kept, stored as its application context; later calls
        // change nothing.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isDebuggable(Context context) {
        //是否开启了debug调试模式
        return context != null &&
                context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Nullable
    public static String getUid() {
        Object wrapper = HelperJNI.K₭₭₭kKk₭k(66, null);
        // A non-null native result must be an Integer or the cast throws ClassCastException; a uid
        // of -1 from either source makes this return null.
        final int r;
        if (wrapper != null) {
            r = (Integer) wrapper;
        } else {
            r = Os.getuid();
        }
        return r == -1 ? null : String.valueOf(r);
    }

    public static String hexOfString(String s) {
        String result = "";
        try {
            // Any failure, including a null s, leaves result as "".
            result = digestHex(s.getBytes(decode("507c6f1668", 93)));
        } catch (Exception e) {
        }
        return result;
    }

    public static String shortHexOfString(String s) {
        String h = hexOfString(s);
        if (TextUtils.isEmpty(h)) {
            return h;
        } else {
            // Requires the hex to be at least 32 characters, that is, a digest of 16 bytes or
            // more; a shorter non-empty hash would throw StringIndexOutOfBoundsException.
            return h.substring(0, 32);
        }
    }

    public static String digestHex(byte[] data) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(decode("567f6d087b6367", 68));
            digest.update(data);
            result = hexOfBytes(digest.digest());
        } catch (Exception e) {
        }
        return result;
    }

    public static String hexOfBytes(byte[] bytes) {
        if (bytes != null) {
            StringBuffer buffer = new StringBuffer();
            // 把每一个byte做一个与运算 0xff
            for (int i = 0; i < bytes.length; i++) {
                // Masking maps a negative byte into 0..255, so -1 becomes 255, printed "ff" then
                // "FF". The padding below turns 10's "a" into "0A", so every byte yields exactly
                // two characters.
                int digital = bytes[i] & 0xff;
                String hexString = Integer.toHexString(digital);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                buffer.append(hexString.toUpperCase());
            }
            return buffer.toString();
        }
        return "";
    }

    public static byte[] hexStringToBytes(String hexString) {
        // Empty input gives null and null input throws NullPointerException; with odd length the
        // last character is dropped. Each pair is parsed in base 16 regardless of case, so "1F"
        // and "1f" both give 0x1F, and a non-hex character throws NumberFormatException.
        if (hexString.length() <= 0)
            return null;
        byte[] data = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int pos = i * 2;
            data[i] = (byte) (Integer.parseInt(hexString.substring(pos, pos + 1), 16) << 4
                    | Integer.parseInt(hexString.substring(pos + 1, pos + 2), 16));
        }
        return data;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                // Any exception thrown by close is discarded.
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
