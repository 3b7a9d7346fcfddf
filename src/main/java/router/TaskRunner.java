package router;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the interceptor's navigation on the main thread: ARouter calls interceptors on its own pool.
 */
public final class TaskRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void run(Runnable task) {
        MAIN.post(task);
    }
}
