/*
 * Keeps string and JSON values in SharedPreferences, each wrapped in a JSON object with an
 * "expire_ts" field holding an absolute time in epoch milliseconds, or -1 for no expiry. The put
 * methods stamp that field, and the get methods check it on every read. A get removes an expired
 * entry and returns null, so stale data is cleaned up lazily when it is read.
 */
package app.cache

import android.app.Application
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * Every call goes through prefs, and each method turns into a no-op or returns null when prefs is
 * null.
 */
class ExpiringPrefsCache(applicationContext: Application,spName:String) {

    protected var prefs: SharedPreferences? = null

    init {
        this.prefs = SharedPrefsFactory.getSharedPreferences(applicationContext, spName,0)
    }

    fun <T:JsonCacheable> getEntry(key:String,clazz:Class<T>):T?{
        var entry: T? = null
        try {
            if (prefs == null) return null
            val s = prefs!!.getString(key, null)
            if (s == null)
                return null;
            val jsObj = JSONObject(s)
            // optLong returns 0 when "expire_ts" is missing or not numeric, so an unstamped object
            // counts as expired and is removed below.
            val t = jsObj.optLong("expire_ts")
            // -1 never expires; any other non-positive or past timestamp drops the entry
            if (t != -1L && (t <= 0 || System.currentTimeMillis() >= t)) {
                // apply() writes asynchronously, and this read still returns null.
                prefs?.edit()?.remove(key)?.apply()
            } else {
                entry = JsonCacheable.fromJsonObject(jsObj, clazz)
            }
        } catch (e: Throwable) {
        }
        // Any parse or conversion failure is swallowed, so a malformed stored value yields null
        // and stays in prefs.
        return entry
    }

    fun getString(key: String): String? {
        var entry: String? = null
        try {
            if (prefs == null) return null
            val s = prefs!!.getString(key, null)
            if (s == null)
                return null
            val jsObj = JSONObject(s)
            val t = jsObj.optLong("expire_ts")
            if (t != -1L && (t <= 0 || System.currentTimeMillis() >= t)) {
                prefs?.edit()?.remove(key)?.apply()
            } else {
                // JSONObject.put with a null value drops the key, so a value stored by
                // putString(key, null) reads back as "" rather than null.
                entry = jsObj.optString("data")
            }
        } catch (e: Throwable) {
        }
        return entry
    }

    fun putEntry(key: String, data: JsonCacheable, ttl_duration_ms:Long) {
        val jobj = data.toJsonObject()
        // For example, a ttl of 60000 at now=1000000 stores 1060000. A ttl of 0 stores now, so any
        // later read drops the entry. Any negative ttl other than -1 stores a past time that is
        // also dropped.
        jobj.put("expire_ts",if(ttl_duration_ms==-1L) -1L else (System.currentTimeMillis() + ttl_duration_ms))
        prefs?.edit()?.putString(key, jobj.toString())?.apply()
    }

    fun putString(key: String, data: String?, ttl_duration_ms:Long) {
        val jobj = JSONObject()
        jobj.put("data",data)
        jobj.put("expire_ts",if(ttl_duration_ms==-1L) -1L else (System.currentTimeMillis() + ttl_duration_ms))
        prefs?.edit()?.putString(key, jobj.toString())?.apply()
    }

}
