/*
 * Gson-mapped corp auth ticket holding a corp id and nonce, both null until set.
 */
package com.tencent.wecast.sender.cloud.bean

import com.google.gson.annotations.SerializedName

/**
 * corp auth ticket
 */
internal class CorpAuthTicketInfo {
    @SerializedName("corp_id")
    var corpId: String? = null
    @SerializedName("nonce")
    var nonce: String? = null
}
