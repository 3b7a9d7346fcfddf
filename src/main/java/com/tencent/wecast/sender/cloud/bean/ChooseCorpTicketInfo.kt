/*
 * Request body for a choose-corp ticket, serialized by Gson under snake_case keys, with the user
 * id taken from the device name when constructed.
 */
package com.tencent.wecast.sender.cloud.bean

import com.google.gson.annotations.SerializedName
import com.tencent.wecast.utils.DeviceInfoUtil

/**
 * request choose corp ticket
 */
internal class ChooseCorpTicketInfo {
    var timestamp: String = ""
    @SerializedName("user_id")
    val userId: String = DeviceInfoUtil.getDeviceName()
    @SerializedName("corp_token")
    var corpToken: String = ""
    @SerializedName("url_token")
    var tokenKey: String = ""
    @SerializedName("version_int")
    var versionInt: Long? = null
}
