/*
 * Binds one Session and exposes its connection as a writable property reference; reads go to
 * Session.getConnection and writes to Session.setConnection, with the receiver cast back to
 * Session on each access.
 */
package app.analytics.tracking

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to a session's connection.
class ConnectionRef(receiver: app.analytics.tracking.Session) : MutablePropertyReference0(receiver) {
    /**
     * Recomputed on each read from two computed characters through StringDecoder.decodeSecond.
     */
    override val name: String
        get() = StringDecoder.decodeSecond("", (CharKeysC.key() xor 0x286f93b0).toChar(), (CharKeysB.key() xor 0x10713c46).toChar())

    override fun get(): Any? = Session.getConnection(receiver as Session)

    override fun getOwner(): KDeclarationContainer = Session::class

    override fun getSignature(): String =
        StringDecoder.decodeSecond("", (CharKeysD.key() xor 0x1006edec).toChar(), (CharKeysD.key() xor 0x1006ed2e).toChar())

    /**
     * Accepts null or a Connection; any other type throws ClassCastException at the cast.
     */
    override fun set(value: Any?) = Session.setConnection(receiver as Session, value as Connection?)
}
