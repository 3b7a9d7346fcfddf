/*
 * Builds the subscription preference list and tells which register types count as email
 * registration.
 */
package app.register

object RegisterUtils {

fun preferencesSubscribeParams(subscribePromotion: Boolean): List<Map<String, String>> {
    return listOf(
        mapOf(
            "type" to "PreferencesSubscribe",
            "value" to if (subscribePromotion) "Enabled" else "Disabled"
        )
    )
}

fun isEmailRegisterType(registerType: String): Boolean {
    // Matching is exact and case-sensitive against three fixed strings.
    return registerType == "GOOGLE_FAST" || registerType == "email_normal" || registerType == "register_gc_email"
}
}
