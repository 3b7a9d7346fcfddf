// Stand-in for the Salesforce Marketing Cloud SDK module contract (com.salesforce.marketingcloud.sfmcsdk.modules
// .ModuleInterface, ModuleReadyListener): a module reports its state and runs the jobs the core schedules for it.
package com.salesforce.marketingcloud.sfmcsdk.modules

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import org.json.JSONObject

interface ModuleInterface {
    val state: JSONObject

    fun onPerformJob(sdk: SFMCSdk, jobConfig: JobConfig): JobResult
}

fun interface ModuleReadyListener {
    fun ready(module: ModuleInterface?)
}
