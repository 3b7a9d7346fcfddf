/*
 * Runs Runnables on process-wide executors held by a lazily created singleton: a bounded pool
 * sized from the CPU count, an elastic pool that hands each task straight to a thread, and one
 * HandlerThread whose looper starts on first post. The static entry points reach the instance
 * through InstanceHolder, so nothing is built until one of them is first called. Thread names come
 * from decoding hex strings with a chained XOR.
 */
package cn.zenbedex.android.executor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    /**
     * The default AbortPolicy applies. On an 8-core device, 8 core threads run and the next 8
     * tasks wait in the queue. Up to 3 extra threads then start, so a 20th task submitted while 19
     * are pending throws RejectedExecutionException.
     */
    private final ThreadPoolExecutor workerPool;
    /**
     * The SynchronousQueue holds nothing, so each task goes to an idle thread or starts a new one
     * with no upper bound. Threads beyond the single core thread exit after 5 seconds idle.
     */
    private final ThreadPoolExecutor backgroundPool;
    private final HandlerThread handlerThread;

    static {
        decode("6b011b13190b01", 75);
    }

    private TaskExecutor() {
        int coreCount = Runtime.getRuntime().availableProcessors();
        this.workerPool = new ThreadPoolExecutor(
                coreCount,
                coreCount + 3,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(8),
                new NamedThreadFactory()
        );
        new ThreadPoolExecutor(
                2,
                4,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(4),
                new NamedThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
        this.backgroundPool = new ThreadPoolExecutor(
                1,
                Integer.MAX_VALUE,
                5000L,
                TimeUnit.MILLISECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory()
        );
        this.handlerThread = new HandlerThread(decode("6b514b43495b51", 27));
    }

    public static final class InstanceHolder {
        /**
         * The JVM builds this once, thread-safely, on first access to INSTANCE, giving lazy
         * creation without locking.
         */
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName(decodeThreadName("7a2339313b2923"));
            return thread;
        }
    }

    public static void execute(Runnable runnable) {
        InstanceHolder.INSTANCE.workerPool.execute(runnable);
    }

    public static void executeBackground(Runnable runnable) {
        InstanceHolder.INSTANCE.backgroundPool.execute(runnable);
    }

    public static void postToHandler(Runnable runnable) {
        TaskExecutor instance = InstanceHolder.INSTANCE;
        // The lock makes the isAlive check and start a single step, so two first callers cannot
        // both call start, which would throw IllegalThreadStateException.
        synchronized (instance.handlerThread) {
            if (!instance.handlerThread.isAlive()) {
                instance.handlerThread.start();
            }
        }
        // getLooper blocks until the started thread has prepared its Looper. Each call makes a new
        // Handler, but all tasks run one at a time, in posting order, on that one thread.
        new Handler(instance.handlerThread.getLooper()).post(runnable);
    }

    /**
     * Turns a lowercase hex string into bytes, then undoes a chained XOR: the first byte is XORed
     * with 0x1f, and each later byte with the previous result and key ^ 0x51. For key 75 the mask
     * is 0x1a, so bytes 0a 0b give 0x15, then 0x15 ^ 0x0b ^ 0x1a = 0x04. An empty string makes
     * data[0] throw, which is caught and yields "".
     */
    private static String decode(String s, int key) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // 解析 2 位十六进制数字并转为 byte
                int byteValue = ("0123456789abcdef".indexOf(chars[pos]) << 4)
                        | "0123456789abcdef".indexOf(chars[pos + 1]);
                data[i] = (byte) byteValue;
            }

            byte xorKey = (byte) (key ^ 0x51);
            int xorValue = 0x1f ^ data[0];
            byte lastVal = (byte) xorValue;
            data[0] = lastVal;
            for (int i = 1; i < data.length; i++) {
                int currentVal = lastVal ^ data[i];
                int temp = currentVal ^ xorKey;
                data[i] = (byte) temp;
                lastVal = (byte) temp;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same scheme as decode with fixed constants: the first byte is XORed with 0x0e, later bytes
     * with the previous result and 0x66 ^ 0x5e = 0x38.
     */
    private static String decodeThreadName(String s) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // 解析 2 位十六进制数字并转为 byte
                int byteValue = ("0123456789abcdef".indexOf(chars[pos]) << 4)
                        | "0123456789abcdef".indexOf(chars[pos + 1]);
                data[i] = (byte) byteValue;
            }

            byte xorKey = 0x66 ^ 0x5e;
            int xorValue = 0xe ^ data[0];
            byte lastVal = (byte) xorValue;
            data[0] = lastVal;
            for (int i = 1; i < data.length; i++) {
                int currentVal = lastVal ^ data[i];
                int temp = currentVal ^ xorKey;
                data[i] = (byte) temp;
                lastVal = (byte) temp;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
