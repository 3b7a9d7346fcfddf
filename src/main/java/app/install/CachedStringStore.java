/*
 * Caches one string behind subclass load and validate hooks; getOrLoad returns the cache only
 * while it is valid, and otherwise calls load, whose result is not stored.
 */
package app.install;

import android.content.Context;

/**
 * 字符串缓存存储工具类。
 *
 */
public abstract class CachedStringStore implements StringStore {
    public Context context;
    public volatile String cachedValue = null;
    public volatile boolean valid = false;

    public CachedStringStore(Context context) {
        this.context = context;
    }

    @Override
    public synchronized String getOrLoad(String param) {
        return valid ? cachedValue : load(param);
    }

    @Override
    public synchronized void update(String param, String newValue) {
        // An invalid value is still stored, but valid stays false.
        if (newValue == null || (valid && newValue.equals(cachedValue))) return;
        valid = validate(param, newValue);
        cachedValue = newValue;
    }

    public abstract boolean validate(String param, String value);

    public abstract String load(String param);
}
