/*
 * Hands out shared executors: two five-thread pools for default and secondary work, plus
 * single-thread pools kept per name in a map, with getSinglePool using one fixed name. Each getter
 * creates its pool on first use under its own lock object. ManagedThreadPool builds its
 * ThreadPoolExecutor on the first execute call and rebuilds it if it has been shut down.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 线程池管理器
public class ThreadPoolManager {

    // 默认
    public static ManagedThreadPool defaultPool;

    // 次级
    public static ManagedThreadPool secondaryPool;

    // 默认
    public static Object defaultLock = new Object();

    // 次级
    public static Object secondaryLock = new Object();

    public static Object spareLock = new Object();

    // 具名
    public static Map<String, ManagedThreadPool> namedPools = new HashMap<>();

    public static Object namedLock = new Object();

    // default use
    public static ManagedThreadPool getDefaultPool() {

        synchronized (defaultLock) {
            if (defaultPool == null) {
                // Core and max are both 5 and the queue is unbounded, so at most five tasks run at
                // once and the rest wait in order.
                defaultPool = new ManagedThreadPool(5, 5, 5L);
            }
            return defaultPool;
        }
    }

    // secondary use
    public static ManagedThreadPool getSecondaryPool() {

        synchronized (secondaryLock) {
            if (secondaryPool == null) {
                secondaryPool = new ManagedThreadPool(5, 5, 5L);
            }
            return secondaryPool;
        }
    }

    public static ManagedThreadPool getSinglePool() {
        return getNamedPool("DEFAULT_SINGLE_POOL_NAME");
    }

    // 具名
    public static ManagedThreadPool getNamedPool(String key) {

        synchronized (namedLock) {

            ManagedThreadPool pool = namedPools.get(key);

            if (pool == null) {
                // One thread per name, so tasks sent to the same name run one at a time in
                // submission order.
                pool = new ManagedThreadPool(1, 1, 5L);
                namedPools.put(key, pool);
            }

            return pool;
        }
    }

    // 线程池
    public static class ManagedThreadPool {

        public ThreadPoolExecutor executor;

        public int corePoolSize;

        public int maxPoolSize;

        // milliseconds
        public long keepAliveMillis;

        // private use
        private ManagedThreadPool(int corePoolSize, int maxPoolSize, long keepAliveMillis) {

            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
        }

        /**
         * synchronized so that two first calls cannot create two executors; a null command is
         * ignored rather than rejected.
         */
        public synchronized void execute(Runnable command) {

            if (command == null) {
                return;
            }

            // create lazily, recreate after shutdown
            if ((executor == null) || executor.isShutdown()) {
                // Keep-alive is in milliseconds but applies only to threads above core size, which
                // these pools never create because the unbounded queue accepts every task before a
                // new thread is needed.
                executor = new ThreadPoolExecutor(
                        corePoolSize, maxPoolSize, keepAliveMillis, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }

            // 执行
            executor.execute(command);
        }
    }
}
