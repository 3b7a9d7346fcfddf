/*
 * Holds a parsed cloud response to choosing a corp: a result code, message and sequence, plus a
 * payload with the corp id and a token.
 */
package com.tencent.wecast.sender.cloud.bean

import com.google.gson.annotations.SerializedName

/**
 * Cloud choose corp rsp
 *
 * {"data":{"corpid":"",token:{"rest":99899,"sign":"faf98a0"}}"msg":"ok","ret":0,"seq":1614676226534}
 */
class ChooseCorpResponseInfo {
    var data: ChooseCorpResponseData? = null
    var msg: String = ""
    var ret: Int? = null
    var seq: Int? = null

    class ChooseCorpResponseData {
        /**
         * Reads the JSON key corpid into corpId when Gson parses the response.
         */
        @SerializedName("corpid")
        var corpId: String = ""
        var token: ChooseCorpToken? = null
    }

    class ChooseCorpToken {
        var rest: Int? = null
        var sign: String = ""
    }
}
