/*
 * Gives the same bound, writable reference to a Session's callback as CallbackRefA, with the same
 * get and set path through Session's static accessors; only the way name and signature are
 * produced differs.
 */
package app.analytics.tracking

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to a session's callback.
class CallbackRefB(receiver: app.analytics.tracking.Session) : MutablePropertyReference0(receiver) {
    /**
     * Built on every read by StringDecoder.decodeSecond from an empty string and two computed
     * characters, unlike the three-character decodeFirst form.
     */
    override val name: String
        get() = StringDecoder.decodeSecond("", (CharKeysD.key() xor 0x1006eda1).toChar(), (CharKeysC.key() xor 0x286f93bf).toChar())

    override fun get(): Any? = Session.getCallback(receiver as Session)

    override fun getOwner(): KDeclarationContainer = Session::class

    override fun getSignature(): String =
        StringDecoder.decodeSecond("", (CharKeysA.key() xor 0x948253ca.toInt()).toChar(), (CharKeysA.key() xor 0x94825345.toInt()).toChar())

    /**
     * Any value that is not null or a Callback fails the cast before setCallback runs.
     */
    override fun set(value: Any?) = Session.setCallback(receiver as Session, value as Callback?)
}
