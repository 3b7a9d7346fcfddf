/*
 * Coroutine dispatcher that sends every block to DefaultScheduler.INSTANCE under
 * TaskConstants.BLOCKING_CONTEXT; dispatch passes false as the final flag and dispatchYield passes
 * true.
 */
package app.scheduler

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal object ThreadPoolDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext(block, TaskConstants.BLOCKING_CONTEXT, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext(block, TaskConstants.BLOCKING_CONTEXT, true)
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        // Values below 1 throw IllegalArgumentException. A value at or above MAX_POOL_SIZE returns
        // this dispatcher, and a smaller one gets the base limited view.
        return if (parallelism >= TaskConstants.MAX_POOL_SIZE) this else super.limitedParallelism(parallelism, null)
    }
}
