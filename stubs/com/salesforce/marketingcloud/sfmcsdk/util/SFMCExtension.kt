// Stand-in for the Salesforce Marketing Cloud SDK extensions (com.salesforce.marketingcloud.sfmcsdk.util
// .SFMCExtension): a date as the SDK writes it (ISO 8601, UTC).
package com.salesforce.marketingcloud.sfmcsdk.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object SFMCExtension {
    fun Date.asDateString(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)
}
