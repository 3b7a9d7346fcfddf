/*
 * Base for requests that collect query parameters in a map and run their work on a single-thread
 * executor created per instance.
 */
package app.geocode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ParamRequest {
    public Map<String, Object> params = null;

    public ExecutorService executor = null;

    public ParamRequest() {
        params = new HashMap<>();
        // One thread with an unbounded queue runs tasks one at a time in submission order; the
        // idle thread exits after 60 seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public Map getParams() {
        return this.params;
    }
}
