/*
 * Pairs a string value with a long timestamp, both fixed at construction, and renders them as the
 * timestamp, a decoded separator and then the value.
 */
package cn.zenbedex.android.fingerprint2;

import androidx.annotation.NonNull;

public final class CachedValue {
    private String value;
    private long timestamp;

    public CachedValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public final String getValue() {
        return this.value;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Reads hex pairs, XORs the first byte with 0x21 and each later one with the previous result
     * and 0x21 ^ 0x63 = 0x42. Any exception is printed and yields "".
     */
    private static String decode(String s) {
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

            byte xorKey = 0x21 ^ 0x63;
            int xorValue = 0x21 ^ data[0];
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

    @Override
    @NonNull
    public final String toString() {
        // The separator is decoded anew on every call. With timestamp 1000 and value "x", the
        // result is "1000", then the separator, then "x".
        return this.timestamp + decode("0542") + this.value;
    }
}
