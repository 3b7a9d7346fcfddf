/*
 * Serializes work over any Executor. Each command is wrapped so that its completion pulls the next
 * queued task, and active holds the task in flight.
 */
package app.storage;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on the wrapped executor.
public class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    public final Executor executor;

    public Runnable active;

    public SerialExecutor (Executor executor) {
        this.executor = executor;
    }

    public synchronized void scheduleNext () {
        if ((active = tasks.poll()) != null) {
            executor.execute(active);
        }
    }

    @Override
    public synchronized void execute (final Runnable command) {
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    // The finally block keeps the chain going even if the command throws.
                    scheduleNext();
                }
            }
        });

        // Starts a task only when idle. Otherwise the running task's finally block picks this one
        // up.
        if (active == null) {
            scheduleNext();
        }
    }
}
