package com.salesforce.marketingcloud.mobileappmessaging.jobs

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingComponent
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingInitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobDispatcher
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobIdentifier
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * API Job Manager for scheduling and managing SDK background jobs.
 * 
 * This class provides a clean interface for scheduling different types of API jobs
 * through the JobDispatcher system. It handles job cancellation and tracking of
 * the jobs it scheduled.
 * 
 * ## Usage:
 * ```kotlin
 * val jobManager = SdkJobManager(context)
 * 
 * // Schedule jobs
 * jobManager.scheduleRegistration(mapOf("appId" to "123"))
 * jobManager.scheduleBilling(mapOf("events" to billingEvents))
 * 
 * // Cancel all jobs
 * jobManager.cancelAllJobs()
 * ```
 * 
 * ## Thread Safety:
 * All methods are thread-safe and can be called from any thread.
 * 
 */

private const val DEFAULT_INITIAL_CAPACITY: Int =16
private const val UNKNOWN_JOB_ID: String ="unknown"
private const val MAX_RETRY_REGISTRATION: Int =9

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
internal class SdkJobManager(
    private val context: Context
) : MobileAppMessagingComponent, SdkJobScheduler {

    // Track active JobIdentifiers for cancellation
    private val activeJobs = ConcurrentHashMap<String, JobIdentifier>(DEFAULT_INITIAL_CAPACITY)

    // Thread-safe state management
    private val isShuttingDown = AtomicBoolean(false)

    // Job dispatcher - will be initialized in init()
    private var jobDispatcher: JobDispatcher? = null
    override fun componentName(): String = TAG
    override fun componentState(): JSONObject {
        return try {
            JSONObject().apply {
                put("component_name", componentName())
                put("active_jobs_count", activeJobs.size)
                put("active_job_ids", getActiveJobIds())
                put("job_dispatcher_initialized", jobDispatcher != null)
                put("is_shutting_down", isShuttingDown.get())
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to generate component state: ${e.message}" }
            // This fallback still reports the component name, so a state dump stays identifiable
            // even if building the full state throws.
            JSONObject().apply {
                put("component_name", componentName())
                put("error", "Failed to generate state: ${e.message}")
            }
        }
    }

    override fun init(statusBuilder: MobileAppMessagingInitializationStatus.Builder) {
        SdkLogger.MAM.d(TAG) { "Initializing ApiJobManager" }

        try {
            // Initialize JobDispatcher shared instance
            jobDispatcher = JobDispatcher.getSharedInstance(context)
            statusBuilder.addInitializedComponent(this)
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to initialize ApiJobManager: ${e.message}" }
            // jobDispatcher stays null on failure, so every later schedule call logs an error and
            // returns null.
            statusBuilder.unrecoverableException(e)
        }
    }
    

    override fun tearDown(changingApplication: Boolean) {
        SdkLogger.MAM.d(TAG) { "Tearing down ApiJobManager. Changing application: $changingApplication" }
        
        // Mark as shutting down to prevent new operations
        if (isShuttingDown.compareAndSet(false, true)) {
            try {
                // Cancel all active jobs directly, as cancelJob() refuses once shutting down
                val cancelledCount = getActiveJobIds().count { jobId ->
                    val jobIdentifier = activeJobs.remove(jobId) ?: return@count false
                    try {
                        jobIdentifier.cancel(context)
                        true
                    } catch (e: Exception) {
                        SdkLogger.MAM.e(TAG, e) { "Failed to cancel job: $jobId" }
                        false
                    }
                }
                
                SdkLogger.MAM.d(TAG) { "Teardown complete. Cancelled $cancelledCount jobs" }
                
            } catch (e: Exception) {
                SdkLogger.MAM.e(TAG, e) { "Error during teardown: ${e.message}" }
            }
        }
    }

    /**
     * Schedule a registration job with exponential backoff.
     */
        override fun scheduleRegistration(registrationData: Map<String, Any?>): JobIdentifier? {

        if (isShuttingDown.get()) {
            SdkLogger.MAM.w(TAG) { "Cannot schedule registration job - manager is shutting down" }
            return null
        }

        val jobConfig = createRegistrationJobConfig(registrationData)
        return scheduleJob(jobConfig)
    }

    /**
     * Schedule an engagement job.
     */
        override fun scheduleEngagement(engagementData: Map<String, Any?>): JobIdentifier? {

        if (isShuttingDown.get()) {
            SdkLogger.MAM.w(TAG) { "Cannot schedule engagement job - manager is shutting down" }
            return null
        }

        val jobConfig = createJobConfig(
            jobType = "ENGAGEMENT",
            data = engagementData
        )
        return scheduleJob(jobConfig)
    }

    /**
     * Schedule a billing reporting job.
     */
        override fun scheduleBilling(billingData: Map<String, Any?>): JobIdentifier? {

        if (isShuttingDown.get()) {
            SdkLogger.MAM.w(TAG) { "Cannot schedule billing job - manager is shutting down" }
            return null
        }

        val jobConfig = createJobConfig(
            jobType = "BILLING",
            data = billingData
        )
        return scheduleJob(jobConfig)
    }


    // Private helper methods

    private fun createJobConfig(
        jobType: String,
        data: Map<String, Any?>? = null
    ): JobConfig {

        // A null map is treated as empty, and an empty map adds no extras to the job.
        return createJobConfigBuilder(jobType, data ?: emptyMap()).build()

    }

    private fun createJobConfigBuilder(
        jobType: String,
        data: Map<String, Any?>
    ): JobConfig.Builder {
        val jobConfigBuilder = JobConfig.Builder(
            "MOBILE_APP_MESSAGING",
            jobType
        )
            .backoffPolicy(JobConfig.BackoffPolicy.EXPONENTIAL)


            .conflictStrategy(0)
            .isCancellable(true)
        // Add data as extras if not empty
        if (data.isNotEmpty()) {
            jobConfigBuilder.extras(data)
        }
        return jobConfigBuilder
    }

    private fun createRegistrationJobConfig(
        data: Map<String, Any?>? = null
    ): JobConfig {
        // Use a custom job config for registration jobs with limited retries
        val builder = createJobConfigBuilder("REGISTRATION", data ?: emptyMap())

        // For registration jobs, limit retries to prevent excessive re-registration attempts
        return builder
            .initialBackOff(TimeUnit.MINUTES.toMillis(1)) // Start with 1 minute delay
            .retry(MAX_RETRY_REGISTRATION)
            .build()
    }
    
    /**
     * Schedule a job through the JobDispatcher.
     */
    private fun scheduleJob(jobConfig: JobConfig): JobIdentifier? {
        // Reading the field once means the null check and the dispatch see the same value.
        val dispatcher = jobDispatcher
        if (dispatcher == null) {
            SdkLogger.MAM.e(TAG) { "Cannot schedule job - JobDispatcher not initialized: ${jobConfig.jobId}" }
            return null
        }
        
        return try {
            val identifier = dispatcher.dispatch(jobConfig)
            
            // A null result from dispatch is returned to the caller but never tracked.
            if (identifier != null) {
                // Jobs are keyed by jobId, so a second job with the same ID replaces the earlier
                // identifier. From then on, cancelJob and tearDown reach only the latest one.
                // Every job with a null jobId shares the key "unknown".
                val jobId = jobConfig.jobId ?: UNKNOWN_JOB_ID
                
                // Track active job
                activeJobs[jobId] = identifier
                
                SdkLogger.MAM.d(TAG) { "Successfully scheduled job: $jobId" }
            }
            identifier
        } catch (e: IllegalStateException) {
            SdkLogger.MAM.e(TAG, e) { "JobDispatcher in invalid state while scheduling job: ${jobConfig.jobId}" }
            null
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Unexpected exception while scheduling job: ${jobConfig.jobId}" }
            null
        }
    }

    /**
     * Get list of active job IDs.
     */
    fun getActiveJobIds(): List<String> {
        // Returns a snapshot copy, so callers can cancel or remove entries while looping over it.
        return Collections.list(activeJobs.keys())
    }
    
    /**
     * Get count of active jobs.
     */
    fun getActiveJobCount(): Int = activeJobs.size
    
    /**
     * Cancel all jobs by this component.
     */
    @VisibleForTesting
    fun cancelAllJobs(): Int {
        // After teardown this returns 0 and cancels nothing, because tearDown has already
        // cancelled the tracked jobs itself.
        if (isShuttingDown.get()) return 0

        val activeIds = getActiveJobIds()
        var cancelledCount = 0

        for (jobId in activeIds) {
            if (cancelJob(jobId)) {
                cancelledCount++
            }
        }

        SdkLogger.MAM.d(TAG) { "Cancelled $cancelledCount out of ${activeIds.size} jobs" }
        return cancelledCount
    }

    /**
     * Cancel a specific job by job ID.
     */
    fun cancelJob(jobId: String?): Boolean {
        if (jobId.isNullOrBlank() || isShuttingDown.get()) return false
        // Removing first means only one concurrent caller gets the identifier, so each job is
        // cancelled at most once. If cancel throws, the job is no longer tracked and a retry with
        // the same ID returns false.
        val jobIdentifier = activeJobs.remove(jobId) ?: return false
        return try {
            jobIdentifier.cancel(context)
            SdkLogger.MAM.d(TAG) { "Successfully cancelled job: $jobId" }
            true
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to cancel job: $jobId" }
            false
        }
    }

    /**
     * Removes a completed job from active tracking.
     * 
     * @param jobId The ID of the completed job
     */
    internal fun removeCompletedJob(jobId: String?) {
        // Null, blank or untracked IDs are ignored. A log line is written only when an entry was
        // actually removed.
        if (jobId.isNullOrBlank()) return
        
        activeJobs.remove(jobId)?.let {
            SdkLogger.MAM.d(TAG) { "Removed completed job from tracking: $jobId" }
        }
    }

    companion object {
        private const val TAG = "ApiJobManager"
    }
}
