/*
 * Static helpers for uppercase hex formatting, verbose logging under one fixed tag, and packing a
 * long into four bytes.
 */
package hce;

import android.util.Log;

public final class HceUtils {

    public static String toHexByte(byte value) {
        // Always gives two uppercase digits; a negative byte prints as its unsigned value, e.g. -1
        // gives "FF".
        return String.format("%02X", new Object[]{Byte.valueOf(value)});
    }

    public static String toHex(byte[] data) {
        // Null gives an empty string; e.g. {0x0A, -1} gives "0AFF".
        if(data == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();

            for (byte b : data) {
                sb.append(String.format("%02X", new Object[]{Byte.valueOf(b)}));
            }

            return sb.toString();
        }
    }

    public static void logVerbose(String func, String msg) {
        Log.v("TELMEREX-HCE-Lib", func + ":" + msg);
    }

    public static void logException(String func, Throwable e) {
        if(e != null) {
            Log.v("TELMEREX-HCE-Lib", func + ":Exception: " + e.getLocalizedMessage());
        } else {
            Log.v("TELMEREX-HCE-Lib", func + ":Exception");
        }

    }

    /**
     * Keeps only the low 32 bits, most significant byte first. E.g. 0x100000102 gives 00 00 01 02,
     * so any higher bits are dropped.
     */
    public static byte[] longToBytes(long value) {
        byte[] result = new byte[4];
        result[0] = (byte)((int)(value >> 24 & 255L));
        result[1] = (byte)((int)(value >> 16 & 255L));
        result[2] = (byte)((int)(value >> 8 & 255L));
        result[3] = (byte)((int)(value & 255L));
        return result;
    }

}
