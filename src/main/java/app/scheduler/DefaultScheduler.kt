package app.scheduler

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** What a task tells its dispatcher once it has run. */
internal interface TaskContext {
    fun afterTask()
}

/** A unit of work with the time it was submitted and its context. */
internal abstract class BaseTask(@JvmField var timeMillis: Long, @JvmField var taskContext: TaskContext) : Runnable

internal object TaskConstants {
    /** Blocking work: nothing to release after a task. */
    @JvmField
    val BLOCKING_CONTEXT: TaskContext = object : TaskContext {
        override fun afterTask() {}
    }

    /** At most this many pool threads run blocking work at once. */
    @JvmField
    val MAX_POOL_SIZE: Int = maxOf(64, Runtime.getRuntime().availableProcessors())
}

/** The shared pool that ThreadPoolDispatcher hands its blocks to. */
internal class DefaultScheduler private constructor() {
    private val executor = ThreadPoolExecutor(
        TaskConstants.MAX_POOL_SIZE, TaskConstants.MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, LinkedBlockingQueue()
    ).apply { allowCoreThreadTimeOut(true) }

    /** Queues the block as a task of the given context; every task joins the queue's tail. */
    fun dispatchWithContext(block: Runnable, taskContext: TaskContext, tailDispatch: Boolean) {
        executor.execute(ScheduledTask(block, System.currentTimeMillis(), taskContext))
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultScheduler()
    }
}
