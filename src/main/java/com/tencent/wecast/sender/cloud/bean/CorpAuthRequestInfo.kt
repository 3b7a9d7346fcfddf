/*
 * Gson body for a corp auth request that pairs a corp id with a ticket, both null until set.
 */
package com.tencent.wecast.sender.cloud.bean

import com.google.gson.annotations.SerializedName

/**
 * corp auth request body
 *
 * {"corp_id":"<corp_id>","ticket":"<ticket>"}
 */
internal class CorpAuthRequestInfo {
    @SerializedName("corp_id")
    var corpId: String? = null
    @SerializedName("ticket")
    var ticket: String? = null
}
