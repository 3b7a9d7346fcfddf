package com.salesforce.marketingcloud.mobileappmessaging

import androidx.annotation.RestrictTo

/**
 * Represents the status of MobileAppMessaging initialization with three result states:
 * - SUCCESS: All components initialized successfully
 * - COMPLETED_WITH_DEGRADED_FUNCTIONALITY: Can continue but with limited functionality (e.g., storage issues)
 * - FAILED: Cannot continue operation (e.g., unrecoverable exception)
 */
class MobileAppMessagingInitializationStatus(
    val status: Status,
    val unrecoverableException: Throwable?,
    val storageError: Boolean,
    val initializedComponents: List<String>,
    val isUsable: Boolean = status != Status.FAILED
) {
    enum class Status {
        SUCCESS,
        COMPLETED_WITH_DEGRADED_FUNCTIONALITY,
        FAILED
    }

    /**
     * Written by hand because this is not a data class; the exception appears through its own
     * toString.
     */
    override fun toString(): String {
        return "MobileAppMessagingInitializationStatus(" +
                "status=$status, " +
                "unrecoverableException=$unrecoverableException, " +
                "storageError=$storageError, " +
                "initializedComponents=$initializedComponents, " +
                "isUsable=$isUsable" +
                ")"
    }

    /**
     * Builder for MobileAppMessagingInitializationStatus.
     * Used internally during initialization process.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    class Builder {
        /**
         * A non-null value here always yields FAILED, whatever storageError says. A later call
         * replaces an earlier exception.
         */
        private var unrecoverableException: Throwable? = null
        private var storageError: Boolean = false
        /**
         * Kept in insertion order; duplicates are not removed.
         */
        private val initializedComponents: MutableList<String> = mutableListOf()

        /**
         * Set the unrecoverable exception that caused initialization to fail.
         * This will result in a FAILED status.
         */
        fun unrecoverableException(throwable: Throwable) = apply {
            unrecoverableException = throwable
        }

        /**
         * Set whether there was a storage error but initialization can still continue.
         * This will result in COMPLETED_WITH_DEGRADED_FUNCTIONALITY status if no unrecoverable exception.
         */
        fun storageError(storageError: Boolean) = apply {
            this.storageError = storageError
        }

        /**
         * Add a component name to the list of successfully initialized components.
         */
        fun addInitializedComponent(component: MobileAppMessagingComponent) : Builder {
           initializedComponents.add(component.componentName())
            return this
        }

        fun addInitializedComponent(componentName : String) : Builder{
            initializedComponents.add(componentName)
            return this
        }

        /**
         * Build the MobileAppMessagingInitializationStatus based on the current state.
         * Status is determined as:
         * - FAILED if unrecoverableException is set
         * - COMPLETED_WITH_DEGRADED_FUNCTIONALITY if storageError is true (but no unrecoverable exception)
         * - SUCCESS otherwise
         */
        fun build(): MobileAppMessagingInitializationStatus {
            // The exception is checked first, so a FAILED status can still report storageError as
            // true.
            val status = when {
                !canContinue() -> Status.FAILED
                storageError -> Status.COMPLETED_WITH_DEGRADED_FUNCTIONALITY
                else -> Status.SUCCESS
            }

            // isUsable is left to its default, so it is true for SUCCESS and
            // COMPLETED_WITH_DEGRADED_FUNCTIONALITY. The list is copied, so components added to
            // this builder later do not change a status already built.
            return MobileAppMessagingInitializationStatus(
                status = status,
                unrecoverableException = unrecoverableException,
                storageError = storageError,
                initializedComponents = listOf(*initializedComponents.toTypedArray())
            )
        }

        /**
         * Check if initialization can continue based on current status.
         * Returns true if no unrecoverable exception has been set.
         */
        fun canContinue(): Boolean = unrecoverableException == null
    }

    companion object {
        /**
         * Create a new builder for MobileAppMessagingInitializationStatus.
         */
        internal fun builder(): Builder = Builder()
    }
}
