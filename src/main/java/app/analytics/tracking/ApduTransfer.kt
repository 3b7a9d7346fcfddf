/*
 * Runs an APDU exchange over a Seos resource: each command taken from the resource is processed by
 * a session, and its response is written back, returning true once the commands run out. On a
 * SeosResourceException it shows a status message, reports the status mapped from
 * StatusWord.UNKNOWN when one exists, and returns false.
 */
package app.analytics.tracking

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.SeosResource
import com.assaabloy.mobilekeys.api.SeosResourceException
import com.assaabloy.seos.access.apdu.StatusWord

/**
 * APDU communication with the mobile keys SDK.
 */
internal fun createSession(
    keys: MobileKeys,
    config: CardAccessConfig,
    listener: StatusWordListener,
): ApduProcessor =
    ApduProcessor(keys, config, listener)

internal fun transmitCommands(
    keys: MobileKeys,
    config: CardAccessConfig,
    resource: SeosResource,
    listener: StatusWordListener,
): Boolean {
    // The scope closes the resource and the session when the transfer ends.
    return CloseableScope().use { scope ->
        scope.register(resource)
        val session = scope.register(createSession(keys, config, listener))
        try {
            resource.open()

            // The sequence keeps calling ResourceCommandSequence until it returns null, which ends
            // the loop.
            val commands = generateSequence(ResourceCommandSequence(resource)).iterator()
            for (command in commands) {
                val response = session.process(command)
                resource.write(response)
            }

            true
        } catch (e: SeosResourceException) {
            config.showStatusMessage()

            val statusWord = StatusWord.UNKNOWN
            val status = config.statusFor(statusWord)
            // Nothing is reported when statusFor returns null.
            status?.let { config.statusReporter.report(it) }

            false
        }
    }
}
