/*
 * A third bound, writable reference to a Connection's service handle; get and set delegate to
 * Connection's static accessors after casting the stored receiver back to Connection.
 */
package app.analytics.tracking

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to a connection's service handle.
class HandleRefC(receiver: app.analytics.tracking.Connection) : MutablePropertyReference0(receiver) {
    /**
     * Rebuilt on each read from two computed characters by StringDecoder.decodeSecond.
     */
    override val name: String
        get() = StringDecoder.decodeSecond("", (CharKeysB.key() xor 0x10713c16).toChar(), (CharKeysC.key() xor 0x286f93b3).toChar())

    override fun get(): Any? = Connection.getHandle(receiver as Connection)

    override fun getOwner(): KDeclarationContainer = Connection::class

    override fun getSignature(): String =
        StringDecoder.decodeSecond("", (CharKeysD.key() xor 0x1006ed1f).toChar(), (CharKeysB.key() xor 0x10713c40).toChar())

    /**
     * Non-null values of any type other than ServiceHandle throw ClassCastException here.
     */
    override fun set(value: Any?) = Connection.setHandle(receiver as Connection, value as ServiceHandle?)
}
