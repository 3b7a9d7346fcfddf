package com.tencent.wecast.sender.cloud.bean

/**
 * Cloud choose corp header
 */
internal class ChooseCorpInfo {
    /**
     * Sent as the choose-corp header; `ticket` starts empty until a caller fills it in.
     */
    var ticket: String = ""
    val version: Int = 0
    /**
     * `version` is fixed at 0 here; `seq` stays null until set.
     */
    var seq: Int? = null
}
