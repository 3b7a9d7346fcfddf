/*
 * Wraps one Session as a bound, writable property reference to its callback, so code that works
 * with Kotlin property references can read and replace that callback; get and set both pass
 * through Session's static accessors.
 */
package app.analytics.tracking

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to a session's callback.
class CallbackRefA(receiver: app.analytics.tracking.Session) : MutablePropertyReference0(receiver) {
    /**
     * Recomputed on every read by StringDecoder.decodeFirst from an empty string and three
     * characters built from key values; nothing is cached.
     */
    override val name: String
        get() = StringDecoder.decodeFirst("", (CharKeysD.key() xor 0x1006ed7a).toChar(), (CharKeysA.key() xor 0x9482536d.toInt()).toChar(), (CharKeysA.key() xor 0x9482534a.toInt()).toChar())

    override fun get(): Any? = Session.getCallback(receiver as Session)

    override fun getOwner(): KDeclarationContainer = Session::class

    override fun getSignature(): String =
        StringDecoder.decodeFirst("", (CharKeysB.key() xor 0x10713c17).toChar(), (CharKeysD.key() xor 0x1006ed6e).toChar(), (CharKeysC.key() xor 0x286f93b4).toChar())

    /**
     * The cast fails with ClassCastException if the value is neither null nor a Callback; null is
     * passed through to setCallback.
     */
    override fun set(value: Any?) = Session.setCallback(receiver as Session, value as Callback?)
}
