/*
 * Runs a scheduled job inside WorkManager. It decodes a JobConfig from the worker's input data,
 * hands it to the shared JobDispatcher, and turns the dispatcher's JobResult callback into the
 * Result future that ListenableWorker expects. startWork and onStopped share the current config
 * and an atomic stop flag. A stop that comes before dispatch or before the result makes the future
 * complete with failure. onStopped also tells the dispatcher about the cancellation, but only for
 * cancellable jobs.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import java.util.concurrent.atomic.AtomicBoolean

internal class SFMCWorker(private val context: Context, parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {

    private var currentJobConfig: JobConfig? = null

    /**
     * Once set to true it is never reset, so every later outcome of this worker is reported as
     * failure.
     */
    private val isStopped = AtomicBoolean(false)

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            val jobConfig = JobConfig.fromData(inputData)
            // Stored so that onStopped can tell the dispatcher which job was cancelled.
            currentJobConfig = jobConfig
            val workerId = id

            SdkLogger.Unified.d(TAG) { "Starting job: $jobConfig with workId: $workerId" }

            // If the stop lands before dispatch, the job is never handed to the dispatcher.
            if (isStopped.get()) {
                SdkLogger.Unified.w(TAG) { "Job cancelled before execution: $jobConfig" }
                completer.set(Result.failure())
                return@getFuture null
            }

            val dispatcher = JobDispatcher.getSharedInstance(context)

            dispatcher.onStartJob(jobConfig) { result ->
                if (!isStopped.get()) {
                    SdkLogger.Unified.d(TAG) { "Job completed: $jobConfig with result: $result" }
                    when (result) {
                        JobResult.SUCCESS -> completer.set(Result.success())
                        JobResult.RETRY -> completer.set(Result.retry())
                        // CANCELLED maps to failure rather than retry, so WorkManager does not run
                        // this work again.
                        JobResult.FAILURE, JobResult.CANCELLED -> completer.set(Result.failure())
                    }
                } else {
                    SdkLogger.Unified.w(TAG) { "Job result ignored due to cancellation: $jobConfig with result: $result" }
                    completer.set(Result.failure())
                }
            }

            "SFMCWorker-$workerId"
        }
    }

    override fun onStopped() {
        super.onStopped()
        isStopped.set(true)

        val jobConfig = currentJobConfig
        val workerId = id

        SdkLogger.Unified.d(TAG) { "Worker stopped/cancelled for job: $jobConfig with workId: $workerId" }

        if (jobConfig != null) {
            // A non-cancellable job keeps running in the dispatcher; only the stop flag keeps its
            // eventual result out of the future.
            if (jobConfig.isCancellable) {
                SdkLogger.Unified.d(TAG) { "Notifying JobDispatcher of job cancellation: $jobConfig" }
                JobDispatcher.getSharedInstance(context).onJobCancelled(jobConfig, workerId)
            } else {
                SdkLogger.Unified.w(TAG) { "Job marked as non-cancellable, continuing execution: $jobConfig" }
            }
        }

        // Clear the job config reference
        currentJobConfig = null

        SdkLogger.Unified.d(TAG) { "Worker cleanup completed for workId: $workerId" }
    }

    companion object {
        const val TAG = "SFMCWorker"
    }
}
