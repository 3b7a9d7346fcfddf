package com.salesforce.marketingcloud.mobileappmessaging.storage.db

/**
 * Possible processing status for an EngagementItem
 */
internal enum class ProcessingStatus(val value: Int) {
    /**
     * Initial status for an EngagementItem
     */
    PENDING(0),

    /**
     * When an EngagementItem is ready to be processed
     */
    READY(1),

    /**
     * When an EngagementItem is actively being processed
     */
    IN_FLIGHT(2),

    /**
     * When an EngagementItem needs to be retried
     */
    RETRY(3),

    /**
     * When an EngagementItem needs to be retried after a delay due to rate limiting
     */
    RATE_LIMITED(4),

    /**
     * When an EngagementItem has failed to be processed due to server error
     */
    FAILED_SERVER_ERROR(5),

    /**
     * When an EngagementItem has failed to be processed due to a bad request
     */
    FAILED_BAD_REQUEST(6),

    /**
     * When an EngagementItem has successfully processed by the server
     */
    SUCCESS(7);

    /**
     * Lookups match on value, not ordinal. fromValue(9) returns null, while fromValueOrDefault(9)
     * returns PENDING. Changing a value changes how existing ints map back to a status.
     */
    companion object {

        /**
         * Type Safe enum from value and default
         */
        fun fromValueOrDefault(value: Int, default: ProcessingStatus = PENDING): ProcessingStatus =
            fromValue(value) ?: default

        /**
         * Type Safe enum from value
         */
        fun fromValue(value: Int): ProcessingStatus? = entries.firstOrNull { it.value == value }

    }

}
