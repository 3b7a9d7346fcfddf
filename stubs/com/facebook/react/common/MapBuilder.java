// Stand-in for React Native (com.facebook.react.common.MapBuilder): small helpers that build maps for view
// manager constants.
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    public static <K, V> HashMap<K, V> of(K k1, V v1) {
        HashMap<K, V> map = new HashMap<>();
        map.put(k1, v1);
        return map;
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    public static final class Builder<K, V> {
        private Map<K, V> map = new HashMap<>();

        public Builder<K, V> put(K k, V v) {
            if (map == null) {
                throw new IllegalStateException("Underlying map has already been built");
            }
            map.put(k, v);
            return this;
        }

        public Map<K, V> build() {
            if (map == null) {
                throw new IllegalStateException("Underlying map has already been built");
            }
            Map<K, V> built = map;
            map = null;
            return built;
        }
    }
}
