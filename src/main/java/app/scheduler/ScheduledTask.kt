/*
 * Runs a wrapped Runnable as a BaseTask with a time and a task context, and shows both in
 * toString.
 */
package app.scheduler

internal class ScheduledTask(
    @JvmField val runnable: Runnable,
    timeMillis: Long,
    taskContext: TaskContext
) : BaseTask(timeMillis, taskContext) {
    override fun run() {
        try {
            runnable.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String =
        "Task[" + runnable.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(runnable)) + ", " + timeMillis + ", " + taskContext + "]"
}
