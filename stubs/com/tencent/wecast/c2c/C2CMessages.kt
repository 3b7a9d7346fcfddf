// Stand-in for the casting SDK's receiver-to-sender messages (not in the tree): a message from the TV receiver
// is a type and a JSON body; type 1 pauses or resumes the cast, type 2 carries a DLNA discovery answer.
package com.tencent.wecast.c2c

import com.google.gson.JsonObject
import com.tencent.wecast.utils.JsonUtils

open class C2CMessage

class C2CPauseMessage(val isPause: Boolean) : C2CMessage()

class C2CDlnaMessage(val type: String, val data: String) : C2CMessage()

object C2CMessageFactory {
    const val TYPE_PAUSE = 1
    const val TYPE_DLNA = 2

    /** The message, or null for a type this sender does not know or a body it cannot read. */
    fun parse(dataType: Int, data: String): C2CMessage? {
        val body = try {
            JsonUtils.getGson().fromJson(data, JsonObject::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return when (dataType) {
            TYPE_PAUSE -> C2CPauseMessage(body.get("pause")?.asBoolean ?: false)
            TYPE_DLNA -> C2CDlnaMessage(body.get("type")?.asString ?: "", body.get("data")?.asString ?: "")
            else -> null
        }
    }
}
