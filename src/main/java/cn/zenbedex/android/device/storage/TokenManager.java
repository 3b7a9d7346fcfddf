/*
 * Builds signed device reports and keeps a device token, both in memory and in a key-value store.
 * The in-memory token is a CachedValue guarded by LOCK: setToken writes it and getToken and
 * isTokenValid read it. saveToken writes a hex time and a transformed token as one entry, and
 * loadCachedValue parses that entry back, under a key name that getTokenKey looks up. Both report
 * builders fill a JSONObject, pass it through PayloadCodec with CommonUtils.SIGN_KEY, and wrap the
 * result with encodeKey. Every literal string is kept hex-encoded and turned back into text by
 * decode at run time.
 */
package cn.zenbedex.android.device.storage;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenbedex.android.fingerprint2.CachedValue;
import cn.zenbedex.android.executor.support.ContextHolder;
import cn.zenbedex.android.executor.support.DebugLog;
import cn.zenbedex.android.executor.support.ValueStore;
import cn.zenbedex.android.executor.util.CommonUtils;
import cn.zenbedex.android.shell.common.ContextStamp;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.common.ShellEnv;
import cn.zenbedex.android.shell.util.PayloadCodec;
import cn.zenbedex.android.shell.util.StoredValues;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public final class TokenManager {

    /**
     * Guards only cachedValue; recentTokens and duplicateCount are touched outside it, by
     * uniqueValue alone.
     */
    private static final Object LOCK = new Object();
    private static CachedValue cachedValue;
    /**
     * Holds the values uniqueValue has already returned, and is emptied once it reaches 1000
     * entries.
     */
    private static final HashSet recentTokens = new HashSet();
    private static int duplicateCount = 0;

    @Nullable
    public static String getToken() {
        synchronized(LOCK) {
            CachedValue current = cachedValue;
            return current != null ? current.getValue() : null;
        }
    }

    @NonNull
    public static String getTokenReport(Context context) {
        // On any failure the caller gets the error JSON text instead of an encoded report, so a
        // string is always returned.
        try {
            JSONObject object = new JSONObject();
            String primaryId = ShellEnv.getPrimaryId();
            String secondaryId = ShellEnv.getSecondaryId();
            object.put(decode("45", 34), primaryId);
            object.put(decode("4d2c26", 18), secondaryId);
            long now = System.currentTimeMillis();
            object.put(decode("436e", 89), now);
            String deviceIdKey = decode("50", 43);
            String deviceId = CommonUtils.deviceId;
            // A missing device id is sent as an empty string, so the key is always present.
            object.put(deviceIdKey, deviceId == null ? "" : deviceId);
            object.put(decode("44", 0), ContextStamp.create(context, now));
            object.put(decode("4f13", 47), 1);
            object.put(decode("56", 46), decode("14484f4f4e4e49", 114));
            // The signed payload is then Base64-wrapped and prefixed by encodeKey.
            String encoded = PayloadCodec.encode(object, CommonUtils.SIGN_KEY);
            return encodeKey(encoded);
        } catch (Throwable e) {
            JSONObject error = ShellEnv.toErrorJson(e);
            StringBuilder message = (new StringBuilder(decode("4f466c74544c5d095d", 103))).append(error);
            DebugLog.log(message.toString());
            return error.toString();
        }
    }

    @NonNull
    public static String getTokenReport(String token) {
        try {
            JSONObject object = new JSONObject();
            object.put(decode("4f3a", 6), 1);
            object.put(decode("56", 2), decode("14727575747473", 72));
            String deviceIdKey = decode("50", 34);
            String deviceId = CommonUtils.deviceId;
            object.put(deviceIdKey, deviceId == null ? "" : deviceId);
            String primaryId = ShellEnv.getPrimaryId();
            String secondaryId = ShellEnv.getSecondaryId();
            // The primary id is left out when it is empty or equals one decoded constant.
            if (!TextUtils.isEmpty(primaryId) && !decode("7b1d", 59).equals(primaryId)) {
                object.put(decode("45", 91), primaryId);
            }

            if (!TextUtils.isEmpty(secondaryId)) {
                object.put(decode("4d1d17", 35), secondaryId);
            }

            object.put(decode("44", 57), token);
            long timestamp = System.currentTimeMillis();
            object.put(decode("5327", 0), timestamp);
            String encoded = PayloadCodec.encode(object, CommonUtils.SIGN_KEY);
            return encodeKey(encoded);
        } catch (Throwable e) {
            JSONObject error = ShellEnv.toErrorJson(e);
            StringBuilder message = (new StringBuilder(decode("4f3a10082830217521", 27))).append(error);
            DebugLog.log(message.toString());
            return error.toString();
        }
    }

    // Asks the native helper for a value not handed out recently; after 20 repeats the repeat is accepted.
    public static String uniqueValue(String value, int variant) {
        // An empty or null value skips the loop and is returned unchanged; a null native result
        // goes round the loop again.
        while(!TextUtils.isEmpty(value)) {
            // Reaching 1000 entries clears the set and the repeat counter together, so earlier
            // values can be returned again.
            if (recentTokens.size() >= 1000) {
                recentTokens.clear();
                duplicateCount = 0;
            }

            Object result = HelperJNI.K₭₭₭kKk₭k(47, new Object[]{value, variant});
            if (result != null) {
                result = (String)result;
                if (recentTokens.add(result)) {
                    return (String)result;
                }

                int duplicateCountTmp = duplicateCount;
                if (duplicateCountTmp >= 20) {
                    duplicateCount = 0;
                    return (String)result;
                }
                duplicateCount++;
            }
        }
        return value;
    }

    public static void saveToken(Context context, String token, long time) {
        String transformed = TokenCodec.transform(token);
        // The stored time is backdated by 10000 ms and written in hex, which loadCachedValue
        // parses back with radix 16.
        String entry = String.format(Locale.US, decode("051011464710", 102), Long.toHexString(time - 10000L), transformed);
        ValueStore.save(context, getTokenKey(), entry);
    }

    @Nullable
    public static CachedValue loadCachedValue(Context context) {
        PrefsStore.init(context);
        String stored = StoredValues.read(context, getTokenKey());
        // Without the marker, or with nothing stored, no cached value exists and null is returned.
        if (!TextUtils.isEmpty(stored) && stored.contains(decode("047b", 91))) {
            int separatorIndex = stored.indexOf(decode("0418", 56));
            // The token starts two characters after the separator and goes back through the same
            // TokenCodec transform used by saveToken.
            String token = TokenCodec.transform(stored.substring(separatorIndex + 2));
            // A prefix that is not valid hex makes parseLong throw, and the exception is not
            // caught here.
            long time = Long.parseLong(stored.substring(0, separatorIndex), 16);
            return new CachedValue(token, time);
        } else {
            return null;
        }
    }

    // Hex-decodes the input and undoes a chained XOR keyed by the given number.
    private static String decode(String encoded, int key) {
        try {
            // Expects lowercase hex pairs, because indexOf returns -1 for any other character.
            // Empty input makes bytes[0] throw, and the catch turns that into an empty string.
            int length = encoded.length() / 2;
            int high = 0;
            char[] chars = encoded.toCharArray();

            byte[] bytes = new byte[length];
            for(int i = 0; i < length; ++i) {
                int index = i << 1;
                high = "0123456789abcdef".indexOf(chars[index]) << 4;
                bytes[i] = (byte)(high | "0123456789abcdef".indexOf(chars[index + 1]));
            }
            // The effective key is the given key XORed with 32, so a given key of 32 leaves each
            // output byte as the previous output byte XOR the next input byte.
            key = (byte)(32 ^ key);

            // Each output byte depends on every byte before it, so the bytes must be decoded in
            // order from the first.
            byte current = (byte)(bytes[0] ^ 32);
            bytes[0] = current;

            byte next;
            for(int i = 1; i < length; ++i) {
                next = bytes[i];
                current ^= next;
                current ^= key;
                bytes[i] = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setToken(String token) {
        synchronized(LOCK) {
            // Backdating by 10000 ms makes a fresh token count as ten seconds old in isTokenValid.
            cachedValue = new CachedValue(token, SystemClock.elapsedRealtime() - 10000L);
        }
    }

    public static boolean isTokenValid() {
        synchronized(LOCK) {
            if (cachedValue != null && !TextUtils.isEmpty(cachedValue.getValue())) {
                // Uses elapsedRealtime, the same clock as setToken, so changes to the wall clock
                // do not affect the age.
                long age = SystemClock.elapsedRealtime() - cachedValue.getTime();
                // valid for three days
                return age <= 259200000L;
            } else {
                return false;
            }
        }
    }

    private static String getTokenKey() {
        // The store key name is read differently depending on whether ContextHolder has a current
        // context.
        return ContextHolder.getCurrent() != null ? PrefsStore.getString(decode("54124b5b1f0f", 34)) : PrefsStore.getStringValue(decode("546138286c7c", 81));
    }

    private static String encodeKey(String value) throws UnsupportedEncodingException {
        byte[] bytes = value.getBytes(decode("555a49104e", 123));
        // Flag 11 is NO_PADDING (1) plus NO_WRAP (2) plus URL_SAFE (8), giving one unpadded
        // URL-safe line.
        return decode("547d6f7b", 77) + Base64.encodeToString(bytes, 11);
    }

    public static boolean hasValidToken(Context context) {
        CachedValue cachedValue = loadCachedValue(context);
        if (cachedValue == null) {
            return false;
        } else {
            // The age is measured against currentTimeMillis, so the time passed to saveToken must
            // be on the wall clock for this check to hold.
            long time = cachedValue.getTime();
            // valid for three days
            return System.currentTimeMillis() - time <= 259200000;
        }
    }
}
