/*
 * Holds a push view's text with optional style and actions, and converts it to and from JSON under
 * keys "tx" and "s"; actions are not carried in that JSON.
 */
package com.salesforce.marketingcloud.pushmodels.data

import android.os.Parcelable
import com.salesforce.marketingcloud.pushmodels.exceptions.MissingFieldException
import com.salesforce.marketingcloud.pushmodels.util.nullIfEmpty
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class Text(
    val text: String,
    override val style: Style.StyleImpl? = null,
    override val actions: List<Action>? = emptyList()
) : Parcelable,
    PushView {
    companion object {
        fun parseJson(json: JSONObject): Text {
            // A missing "tx" gives an empty string from optString; if nullIfEmpty then yields
            // null, MissingFieldException is thrown.
            return Text(
                json.optString("tx").nullIfEmpty() ?: throw MissingFieldException("tx"),
                json.optJSONObject("s")?.run(Style::fromJson)
            )
        }

        fun toJson(text: Text) = JSONObject().apply {
            put("tx", text.text)
            // With no style, put receives null, which leaves "s" out of the object.
            put("s", text.style?.run(Style::toJson))
        }
    }

    override fun toString(): String {
        return "Text(text=$text, style=$style, action=$actions)"
    }
}
