package executor;

import app.core.ThreadPoolManager;

/** Runs background work on the app's secondary thread pool. */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ThreadPoolManager.getSecondaryPool().execute(task);
    }
}
