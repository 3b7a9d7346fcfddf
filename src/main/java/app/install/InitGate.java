/*
 * Lets callers block until an initialization finishes or a timeout passes. waitForInit drops a
 * token into a one-slot queue, which awaitSignal can poll to learn that a waiter exists. It then
 * waits on a one-shot latch that signalInit opens for all current and later waiters.
 */
package app.install;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * openinstall初始化锁
 */
public class InitGate {
    public volatile InitState state = null;

    public final CountDownLatch initLatch = new CountDownLatch(1);
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    public final Object lock = new Object();

    public Object awaitSignal(long seconds) throws InterruptedException {
        return queue.poll(seconds, TimeUnit.SECONDS);
    }

    public void signalInit() {
        initLatch.countDown();
    }

    public synchronized void setState(InitState state) {
        this.state = state;
    }

    public void waitForInit(String initKey, long timeoutMillis) {
        // Waits only while state is unset, INITIALIZING or RETRYING; offer quietly does nothing
        // when the slot is full, so one token stands for many waiters.
        if (state == null || state == InitState.INITIALIZING || state == InitState.RETRYING) {
            queue.offer(lock);
            try {
                initLatch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ie) {
                if (DebugLog.enabled) {
                    DebugLog.log("%s awaitInit timeout %d ms", initKey, timeoutMillis);
                }
            }
        }
    }

    public boolean isInitFailed() {
        return state == InitState.INITIALIZATION_FAILED;
    }

    public boolean isInitialized() {
        return state == InitState.INITIALIZED || state == InitState.INITIALIZATION_FAILED;
    }

    public synchronized InitState getState() {
        return state;
    }
}
