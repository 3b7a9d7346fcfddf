// Stand-in for the Salesforce Marketing Cloud push module's payload decompression (com.salesforce.marketingcloud
// .pushfeature.internal.CompressionUtility): a push too large for FCM carries the rest of its pairs in "_z", a
// Base64 deflate-compressed JSON object, which is unpacked into the data.
package com.salesforce.marketingcloud.pushfeature.internal

import android.util.Base64
import org.json.JSONObject
import java.util.zip.InflaterInputStream

object CompressionUtility {
    @JvmStatic
    fun decompress(data: Map<String, String>): Map<String, String> {
        val packed = data["_z"] ?: return data
        val json = JSONObject(InflaterInputStream(Base64.decode(packed, Base64.DEFAULT).inputStream()).readBytes().toString(Charsets.UTF_8))
        val out = data.toMutableMap().apply { remove("_z") }
        json.keys().forEach { key -> out[key] = json.getString(key) }
        return out
    }
}
