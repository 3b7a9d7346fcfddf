// Stand-in for the Salesforce Marketing Cloud SDK job result (com.salesforce.marketingcloud.sfmcsdk.components
// .jobscheduler.JobResult): how a module's job ended.
package com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler

enum class JobResult { SUCCESS, FAILURE, RETRY }
