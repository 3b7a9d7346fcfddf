package com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler

import androidx.annotation.IntDef
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

/**
 * This class contains the configuration for a job to be run by the [JobScheduler]
 */
data class JobConfig internal constructor(
    val moduleName: String,
    val jobId: String?,
    val constraints: Constraints,
    val isCancellable: Boolean,
    val initialBackOff: Long,
    val backoffPolicy: BackoffPolicy,
    val tag: String?,
    val retry: Int,
    val conflictStrategy: Int,
    val extras: Map<String, Any>?
) {
    companion object {
        private const val TAG = "JobConfig"

        /**
         * These keys name fields in persisted Data. Renaming one makes existing entries fall back
         * to their defaults.
         */
        private const val KEY_MODULE_NAME: String = "moduleName"
        private const val KEY_JOB_ID: String = "jobId"
        private const val KEY_IS_CANCELLABLE: String = "isCancellable"
        private const val KEY_INITIAL_BACKOFF: String = "initialBackOff"
        private const val KEY_BACKOFF_POLICY: String = "backoffPolicy"
        private const val KEY_TAG: String = "tag"
        private const val KEY_RETRY: String = "retry"
        private const val KEY_CONFLICT_STRATEGY: String = "conflictStrategy"
        private const val KEY_EXTRAS: String = "extras"

        private const val DEFAULT_INITIAL_BACKOFF_IN_MS = 60000L

        /**
         * Replace existing work with this work
         */
        const val REPLACE = 0
        /**
         * Append this work to existing work
         */
        const val APPEND = 1
        /**
         * Keep the existing work
         */
        const val KEEP = 2

        fun fromData(data: Data): JobConfig {
            // Constraints are never written by toData, so every restored config requires a
            // connected network, whatever the original asked for.
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // A missing module name becomes the literal "null", which passes the Builder's blank
            // check.
            return Builder(data.getString(KEY_MODULE_NAME).toString(), data.getString(KEY_JOB_ID))
                .isCancellable(data.getBoolean(KEY_IS_CANCELLABLE, true))
                .initialBackOff(data.getLong(KEY_INITIAL_BACKOFF, DEFAULT_INITIAL_BACKOFF_IN_MS))
                .backoffPolicy(BackoffPolicy.valueOf(data.getString(KEY_BACKOFF_POLICY) ?: "EXPONENTIAL"))
                .tag(data.getString(KEY_TAG))
                .retry(data.getInt(KEY_RETRY, 0))
                .conflictStrategy(data.getInt(KEY_CONFLICT_STRATEGY, REPLACE))
                .constraints(constraints)
                .extras(parseExtras(data.getString(KEY_EXTRAS)))
                .build()
        }

        fun toData(config: JobConfig): Data {
            return Data.Builder()
                .putString(KEY_MODULE_NAME, config.moduleName)
                .putString(KEY_JOB_ID, config.jobId)
                .putBoolean(KEY_IS_CANCELLABLE, config.isCancellable)
                .putLong(KEY_INITIAL_BACKOFF, config.initialBackOff)
                .putString(KEY_BACKOFF_POLICY, config.backoffPolicy.name)
                .putString(KEY_TAG, config.tag)
                .putInt(KEY_RETRY, config.retry)
                .putInt(KEY_CONFLICT_STRATEGY, config.conflictStrategy)
                .putString(KEY_EXTRAS, config.extras?.toString())
                .build()
        }

        private fun parseExtras(extrasString: String?): Map<String, Any>? {
            if (extrasString == null) return null
            return try {
                // The extras string is the map's toString form, for example {a=1, b=x} read back
                // as a to "1" and b to "x". Values always come back as Strings, and only the
                // outer pair of braces is removed, so nested maps keep theirs.
                extrasString.removeSurrounding("{", "}")
                    .split(", ")
                    .fold(mutableListOf<String>()) { parts, part ->
                        if (part.contains("=") || parts.isEmpty()) parts.add(part)
                        else parts[parts.lastIndex] = parts.last() + ", " + part
                        parts
                    }
                    .associate {
                        it.trim()
                            .split("=", limit = 2)
                            .let { it[0] to it[1] }
                            .let { (key, value) -> key.trim() to value.trim() }
                    }
            } catch (e: Exception) {
                // A malformed extras string is logged and dropped rather than failing the whole
                // config.
                SdkLogger.Unified.w(TAG) { e.message.toString() }
                null
            }
        }
    }

    /**
     * Builder to create instances of [JobConfig]
     */
    class Builder(moduleName: String, jobId: String? = null) {
        private var constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        private var moduleName: String = moduleName.apply {
            // A module name that is blank after trimming is rejected when the Builder is created,
            // not only in moduleName().
            require(trim().isNotEmpty()) { "moduleName must not be empty or blank if provided" }
        }
        private var jobId: String? = jobId.apply {
            // A null jobId is allowed. A blank one is rejected.
            require(this?.trim()?.isNotEmpty() ?: true) { "jobId must not be empty or blank if provided" }
        }
        private var isCancellable: Boolean = true
        private var backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
        private var initialBackOff: Long = DEFAULT_INITIAL_BACKOFF_IN_MS
        /**
         * The tag stays null unless tag() is called. Only that call substitutes the module name.
         */
        private var tag: String? = null
        private var retry: Int = 0
        private var conflictStrategy: Int = REPLACE
        private var extras: Map<String, Any>? = null

        /**
         * Set a tag for the job config
         * @param tag The tag to set, or null to use the module name
         * @return The instance of the Builder
         */
        fun tag(tag: String?): Builder {
            // This uses the module name set so far, so a later moduleName() call does not update
            // the tag.
            this.tag = tag ?: moduleName
            return this
        }

        /**
         * Set a module name for the job config
         * @param moduleName The module name to set to tag a job
         * @return The instance of the Builder
         */
        fun moduleName(moduleName: String): Builder {
            require(moduleName.trim().isNotEmpty()) { "moduleName cannot be empty or blank" }
            this.moduleName = moduleName
            return this
        }

        /**
         * Set a job id for the job config
         * @param jobId The job id set to tag a job
         * @return The instance of the Builder
         */
        fun jobId(jobId: String?): Builder {
            jobId?.let {
                require(it.trim().isNotEmpty()) { "jobId cannot be empty or blank when provided" }
            }
            this.jobId = jobId
            return this
        }

        /**
         * Whether this job can be cancelled
         * @param isCancellable whether this job can be cancelled
         * @return The instance of the Builder
         */
        fun isCancellable(isCancellable: Boolean): Builder {
            this.isCancellable = isCancellable
            return this
        }

        /**
         * Set the initial back off time (in ms) for job retries
         * @param initialBackOff The initial back off time (in ms) for job retries, or null to set
         * to the default value (60000L)
         * @return The instance of the Builder
         */
        fun initialBackOff(initialBackOff: Long?): Builder {
            this.initialBackOff = initialBackOff ?: DEFAULT_INITIAL_BACKOFF_IN_MS
            return this
        }

        /**
         * Sets the back off policy to use between attempts
         * @param backoffPolicy The backoff policy to use between attempts, or null to set to the
         * default value (EXPONENTIAL)
         * @return The instance of the Builder
         */
        fun backoffPolicy(backoffPolicy: BackoffPolicy?): Builder {
            this.backoffPolicy = backoffPolicy ?: BackoffPolicy.EXPONENTIAL
            return this
        }

        /**
         * Number of times to retry the job if it fails
         * @param retry The number of times to retry the job if it fails
         * @return The instance of the Builder
         */
        fun retry(retry: Int): Builder {
            // Zero means no retries. It is the default, and it is also what fromData uses when the
            // key is absent.
            require(retry >= 0) { "retry count cannot be negative" }
            this.retry = retry
            return this
        }

        /**
         * The job conflict strategy to use for this job. Default is [REPLACE]
         */
        fun conflictStrategy(@ConflictStrategy conflictStrategy: Int): Builder {
            // @ConflictStrategy is checked by lint at source level only, so any Int is accepted at
            // runtime.
            this.conflictStrategy = conflictStrategy
            return this
        }

        /**
         * Set the constraints for the job
         * @param constraints The constraints for the job, or null to set to the default value
         * @return The instance of the Builder
         */
        fun constraints(constraints: Constraints?): Builder {
            // Passing null restores the Builder's default of requiring a connected network.
            this.constraints = constraints ?: Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            return this
        }

        /**
         * Set the extras map for the job
         * @param extras The extras map for the job
         * @return The instance of the Builder
         */
        fun extras(extras: Map<String, Any>?): Builder {
            this.extras = extras
            return this
        }

        /**
         * Returns a JobConfig instance with the set parameters
         */
        fun build(): JobConfig {
            return JobConfig(
                moduleName,
                jobId,
                constraints,
                isCancellable,
                initialBackOff,
                backoffPolicy,
                tag,
                retry,
                conflictStrategy,
                extras
            )
        }
    }

    @IntDef(REPLACE, APPEND, KEEP)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConflictStrategy

    enum class BackoffPolicy {
        NONE, LINEAR, EXPONENTIAL
    }
}
