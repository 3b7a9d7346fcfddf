package com.salesforce.marketingcloud.mobileappmessaging.jobs

/**
 * Internal API Job Scheduler interface for MAM SDK components.
 * 
 * This interface provides a clean abstraction for scheduling API jobs
 * through the JobDispatcher system.
 * 
 *
 */
internal interface SdkJobScheduler {
    /**
     * Schedule a registration job.
     */
    fun scheduleRegistration(registrationData: Map<String, Any?> = emptyMap()): com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobIdentifier?
    
    /**
     * Schedule an engagement job.
     */
    fun scheduleEngagement(engagementData: Map<String, Any?> = emptyMap()): com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobIdentifier?
    
    /**
     * Schedule a billing reporting job.
     */
    fun scheduleBilling(billingData: Map<String, Any?> = emptyMap()): com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobIdentifier?
}
