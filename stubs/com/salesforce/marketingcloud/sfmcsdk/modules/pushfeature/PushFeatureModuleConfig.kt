// Stand-in for the Salesforce Marketing Cloud SDK push module configuration base (com.salesforce.marketingcloud
// .sfmcsdk.modules.pushfeature.PushFeatureModuleConfig): the core starts the module through it.
package com.salesforce.marketingcloud.sfmcsdk.modules.pushfeature

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener

abstract class PushFeatureModuleConfig {
    /** The Marketing Cloud application the core was configured with; empty until then. */
    var moduleApplicationId: String = ""

    abstract fun init(context: Context, components: SFMCSdkComponents, listener: ModuleReadyListener)

    abstract fun notifyReady()
}
