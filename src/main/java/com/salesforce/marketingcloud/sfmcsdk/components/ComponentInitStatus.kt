package com.salesforce.marketingcloud.sfmcsdk.components

/**
 * Result of one component's initialization; both variants are data classes, compared by their
 * fields.
 */
interface ComponentInitStatus {

    /**
     * Success status after initialization.
     * @param componentName the associated component initialized.
     */
    data class Success(val componentName: String) : ComponentInitStatus

    /**
     * Failure status after initialization.
     * @param componentName the associated component initialized.
     * @param message the failure message.
     */
    data class Failure(val componentName: String, val message: String) : ComponentInitStatus
}
