/*
 * Another bound, writable reference to a Connection's service handle, reading and writing through
 * Connection.getHandle and Connection.setHandle exactly as HandleRefA does.
 */
package app.analytics.tracking

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to a connection's service handle.
class HandleRefB(receiver: app.analytics.tracking.Connection) : MutablePropertyReference0(receiver) {
    /**
     * Uses the three-character decodeFirst form, recomputed on every read, while the signature
     * below uses decodeSecond.
     */
    override val name: String
        get() = StringDecoder.decodeFirst("", (CharKeysA.key() xor 0x9482530a.toInt()).toChar(), (CharKeysB.key() xor 0x10713c9c).toChar(), (CharKeysC.key() xor 0x286f93b5).toChar())

    override fun get(): Any? = Connection.getHandle(receiver as Connection)

    override fun getOwner(): KDeclarationContainer = Connection::class

    override fun getSignature(): String =
        StringDecoder.decodeSecond("", (CharKeysB.key() xor 0x10713c29).toChar(), (CharKeysD.key() xor 0x1006ed21).toChar())

    /**
     * The value must be null or a ServiceHandle, or the cast throws before setHandle runs.
     */
    override fun set(value: Any?) = Connection.setHandle(receiver as Connection, value as ServiceHandle?)
}
