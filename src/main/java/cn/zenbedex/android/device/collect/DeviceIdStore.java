/*
 * Keeps one process-wide device ID in the singleton INSTANCE and links it with two persistent
 * copies: one in shared preferences through PrefsHelper and one in a file under the app's files
 * directory through FileStore. getDeviceId fills the cached value from preferences first and reads
 * the file only if that value is still empty. savePrefs and saveToFile each write one copy.
 * setDeviceId and refreshAsync do nothing while the given or cached ID is empty. Every key and
 * file name is built at run time by decode.
 */
package cn.zenbedex.android.device.collect;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.common.prefs.PrefsHelper;
import cn.zenbedex.android.device.storage.FileStore;
import cn.zenbedex.android.device.storage.PrefsStore;

import java.io.File;

/**
 * 设备ID Store 操作
 */
public final class DeviceIdStore 
{

    private static final DeviceIdStore INSTANCE;
    /**
     * This value is shared by every caller of INSTANCE. It stays null until setDeviceId stores a
     * non-empty value or getDeviceId finds one in storage.
     */
    private String deviceId = null;

    static {
        decode("681318191e120e", 59);
        decode("681e1512020e0a0c020203", 54);
        decode("1253190e01", 49);
        INSTANCE = new DeviceIdStore();
    }

    private DeviceIdStore() {
    }

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    public final void setDeviceId(String deviceId) {
        // Null or empty input is ignored, so a blank value can never overwrite a cached ID.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.deviceId = deviceId;
    }

    /**
     * 在后台线程中处理当前设备ID
     */
    public final void refreshAsync(Context context) {
        // With no cached ID there is nothing to hand over; otherwise the runnable gets this store
        // and the context and runs on a separately named thread.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Thread thread = new Thread(new IdUpdateRunnable(this, context));
        thread.setName(DeviceIdStore.decode("484a505852404a0d", 105));
        thread.start();
    }

    /**
     * 从多个存储(SP, 文件)来获取device id
     * 
     * *注意* 该方法会耗时，请在线程中使用
     * 
     * @return device id
     */
    public final String getDeviceId(Context context) {
        String fallbackId = null;
        if (context == null) {
            return null;
        }
        PrefsStore.load(context, decode("684f4443535f5b5d535352", 103));

        // Preferences are read only when nothing is cached. fallbackId is always null here, so an
        // empty stored value leaves deviceId null.
        if (TextUtils.isEmpty(deviceId)) {
            String storedId = PrefsHelper.read(context,
                    PrefsStore.keyName(decode("682c2720303c383e303031", 4)), "");
            deviceId = !TextUtils.isEmpty(storedId) ? storedId : fallbackId;
        }

        PrefsStore.save(context,
                new File(context.getFilesDir().getAbsolutePath(), decode("121a504748", 120))
                        .getAbsolutePath(), decode("6862696e7e7276707e7e7f", 74));

        // The file copy is read only if preferences gave nothing, so the preference value wins
        // when both exist.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = FileStore.read(new File(context.getFilesDir().getAbsolutePath(),
                    PrefsStore.keyName(decode("12145e4946", 118))));
        }

        return deviceId;
    }

    public static void saveToFile(Context context, String deviceId) {
        FileStore.write(new File(context.getFilesDir().getAbsolutePath(),
                PrefsStore.keyName(decode("124903141b", 43))),
                deviceId);
    }

    public static void savePrefs(Context context, String deviceId) {
        PrefsHelper.write(context, PrefsStore.keyName(decode("68262d2a3a3632343a3a3b", 14)), deviceId);
    }

    /**
     * 解码十六进制编码的混淆字符串
     */
    private static String decode(String string, int key) {
        try {
            // Each pair of hex digits becomes one byte, so a 10-character input gives 5 bytes; an
            // odd last digit is dropped.
            int length = string.length() / 2;
            char[] chars = string.toCharArray();
            String hex = "0123456789abcdef";
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ((hex.indexOf(chars[(i * 2)]) << 4) | hex
                        .indexOf(chars[(i * 2 + 1)]));
            }
            // Byte 0 is XORed with 60. Every later byte becomes the previous output XOR the input
            // byte XOR k, so decoding must run left to right. For example, key 56 gives k = 0.
            int k = 56 ^ key;
            int temp = 60 ^ bytes[0];
            bytes[0] = (byte) temp;
            for (int i = 1; i < length; i++) {
                temp ^= bytes[i] ^ k;
                bytes[i] = (byte) temp;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the cached field directly without touching storage, unlike the instance method
     * getDeviceId(Context).
     */
    public static String getDeviceId(DeviceIdStore deviceIdStore) {
        return deviceIdStore.deviceId;
    }
}
