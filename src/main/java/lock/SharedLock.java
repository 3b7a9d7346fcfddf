package lock;

import java.util.Collections;
import java.util.Map;

/**
 * The shared default query that a request sends when its caller gives none (RewardsRequester):
 * one empty, unmodifiable map.
 */
public final class SharedLock {
    private static final Map<String, Object> LOCK = Collections.emptyMap();

    private SharedLock() {
    }

    public static Map<String, Object> getLock() {
        return LOCK;
    }
}
