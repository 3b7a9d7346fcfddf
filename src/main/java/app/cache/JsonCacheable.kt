package app.cache

import com.google.gson.Gson
import org.json.JSONObject

/**
 * An entry ExpiringPrefsCache keeps as a JSON object: its fields as Gson writes them.
 */
interface JsonCacheable {
    fun toJsonObject(): JSONObject = JSONObject(Gson().toJson(this))

    companion object {
        @JvmStatic
        fun <T : JsonCacheable> fromJsonObject(json: JSONObject, clazz: Class<T>): T? =
            Gson().fromJson(json.toString(), clazz)
    }
}
