/*
 * Callback that receives one map of named result values.
 */
package app.callbacks2;

import java.util.Map;

public interface MapCallback {

    void onResult(Map<String, Object> result);
}
