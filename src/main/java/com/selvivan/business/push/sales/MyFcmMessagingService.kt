/*
 * Handles Firebase messaging events. Incoming messages go to the Marketing Cloud SDK only when the
 * app is initialized and the message is a Marketing Cloud push; all others are ignored. Each new
 * token is logged. It is then passed to updatePushToken if the app is initialized, and to
 * savePushToken otherwise.
 */
package com.selvivan.business.push.sales

import app.config.AppInitializer
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.pushfeature.push.PushMessageManager
import com.salesforce.marketingcloud.pushfeature.PushFeature
import com.selvivan.framework.util.LogUtils
import util.ActivityUtils

class MyFcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Pass the message to the SDK's PushMessageManager for processing of Marketing Cloud messages.
        if (AppInitializer.initialized) {
            if (PushMessageManager.isMarketingCloudPush(message)) {
                PushFeature.requestSdk { sdk ->
                    sdk.pushMessageManager.handleMessage(message)
                }
            }
        }

    }

    override fun onNewToken(token: String) {
        LogUtils.logWithTag(MyFcmMessagingService::class.java.simpleName.toString(),"$token")

        if (AppInitializer.initialized){
            ActivityUtils.updatePushToken("$token")
        }else{
            ActivityUtils.savePushToken("$token")
        }
    }

}
