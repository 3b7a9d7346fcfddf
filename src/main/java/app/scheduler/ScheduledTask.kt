package app.scheduler

import kotlinx.coroutines.l0_2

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
        "Task[" + l0_2.a(runnable) + "@" + l0_2.b(runnable) + ", " + timeMillis + ", " + taskContext + "]"
}
