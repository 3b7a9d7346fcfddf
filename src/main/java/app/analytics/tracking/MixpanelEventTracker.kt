package app.analytics.tracking

import android.content.Context
import android.content.pm.ApplicationInfo
import com.assaabloy.mobilekeys.api.EventParameters
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Turns app config, device state and a chain of handlers into analytics calls on one MixpanelAPI
 * instance. Constructing it sends the initial event at once from init, so the tracker reports as
 * soon as it exists.
 */
class MixpanelEventTracker(
    context: Context,
    private val primaryConfig: AppConfig,
    private val secondaryConfig: DeviceConfig,
    private val eventName: String,
    private val eventParameters: EventParameters,
    private val handlers: List<EventHandler>
) : AnalyticsSink {

    companion object DisabledFlags {
        private val encodedConstant01 = StringDecoder.decode(
            "",
            (CharKeysB.key() xor 0x10713c07).toChar(),
            (CharKeysC.key() xor 0x286f93b3).toChar()
        )
        private val encodedConstant02 = StringDecoder.decode(
            "",
            (CharKeysB.key() xor 0x10713cca).toChar(),
            (CharKeysA.key() xor 0x94825362.toInt()).toChar(),
            (CharKeysA.key() xor 0x9482534d.toInt()).toChar()
        )
        private val encodedConstant03 = StringDecoder.decode(
            "",
            (CharKeysB.key() xor 0x10713cba).toChar(),
            (CharKeysB.key() xor 0x10713c47).toChar()
        )
        private val encodedConstant04 = StringDecoder.decode(
            "",
            (CharKeysB.key() xor 0x10713cf9).toChar(),
            (CharKeysC.key() xor 0x286f93b2).toChar()
        )
        private val encodedConstant05 = StringDecoder.decode(
            "",
            (CharKeysC.key() xor 0x286f9351).toChar(),
            (CharKeysC.key() xor 0x286f93ae).toChar(),
            (CharKeysC.key() xor 0x286f93b0).toChar()
        )
        private val encodedConstant06 = StringDecoder.decode(
            "",
            (CharKeysB.key() xor 0x10713c07).toChar(),
            (CharKeysC.key() xor 0x286f93bf).toChar()
        )
        private val encodedConstant07 = StringDecoder.decode(
            "",
            (CharKeysB.key() xor 0x10713c97).toChar(),
            (CharKeysD.key() xor 0x1006edb0).toChar(),
            (CharKeysB.key() xor 0x10713c46).toChar()
        )
        private val encodedConstant08 = StringDecoder.decode(
            "",
            (CharKeysA.key() xor 0x9482535a.toInt()).toChar(),
            (CharKeysD.key() xor 0x1006ed01).toChar(),
            (CharKeysC.key() xor 0x286f93b7).toChar()
        )
        private val encodedConstant09 = StringDecoder.decode(
            "",
            (CharKeysD.key() xor 0x1006ed82).toChar(),
            (CharKeysB.key() xor 0x10713ccb).toChar(),
            (CharKeysD.key() xor 0x1006ed26).toChar()
        )
        private val encodedConstant10 = StringDecoder.decode(
            "",
            (CharKeysB.key() xor 0x10713ce7).toChar(),
            (CharKeysD.key() xor 0x1006ed21).toChar()
        )
        private val encodedConstant11 = StringDecoder.decode(
            "",
            (CharKeysA.key() xor 0x948253cf.toInt()).toChar(),
            (CharKeysD.key() xor 0x1006ed23).toChar()
        )
        private val encodedConstant12 = StringDecoder.decode(
            "",
            (CharKeysD.key() xor 0x1006edca).toChar(),
            (CharKeysD.key() xor 0x1006ed2e).toChar()
        )

        /**
         * The getter returns the constant false, so the entry sendEvent writes from this flag is
         * false on every call.
         */
        private val isEnabled: Boolean get() = false
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so eventRecord,
     * mixpanel and debuggable are set before init calls sendEvent. Moving the init block above
     * these lines would make sendEvent read fields that are not yet initialized.
     */
    private val eventRecord =
        EventRecord(buildConfigString(primaryConfig), ConfigFactory.create(context))
    /**
     * Created once per tracker and shared by every tracking method below. The instance is taken
     * from MixpanelAPI.getInstance for this context and token string.
     */
    private val mixpanel = createMixpanel(context)
    /**
     * Read once at construction from the application's flags. It is reported in the initial event
     * and is not re-read later.
     */
    private val debuggable: Boolean = isDebuggable(context)
    private val logger: Logger = LoggerFactory.getLogger(MixpanelEventTracker::class.java)

    init {
        sendEvent()
    }

    /**
     * True exactly when the FLAG_DEBUGGABLE bit is set in applicationInfo.flags.
     */
    private fun isDebuggable(context: Context): Boolean =
        hasFlag(context.applicationInfo.flags, ApplicationInfo.FLAG_DEBUGGABLE)

    /**
     * Concatenates part1 through part4 in that order. sendEvent reports this joined string, and
     * eventRecord is built from the same value.
     */
    private fun buildConfigString(config: AppConfig): String =
        config.part1() + "" + config.part2() +
                "" + config.part3() + "" + config.part4()

    /**
     * Builds a fresh map on each call. The key-reference entry is added only for a non-null
     * keyRef, while the second entry is written on every call, so callers never share or mutate a
     * previous result.
     */
    private fun buildProperties(keyRef: String?): Map<String, Any> {
        val properties = mutableMapOf<String, Any>()
        if (null != keyRef) {
            properties[StringDecoder.decode(
                "",
                (CharKeysA.key() xor 0x94825342.toInt()).toChar(),
                (CharKeysA.key() xor 0x94825317.toInt()).toChar(),
                (CharKeysD.key() xor 0x1006ed27).toChar()
            )] = keyRef
        }
        properties[StringDecoder.decode(
            "",
            (CharKeysD.key() xor 0x1006ed58).toChar(),
            (CharKeysB.key() xor 0x10713c40).toChar()
        )] = ""
        return properties
    }

    private fun createMixpanel(context: Context): MixpanelAPI =
        MixpanelAPI.getInstance(
            context,
            StringDecoder.decode(
                "",
                (CharKeysB.key() xor 0x10713ca3).toChar(),
                (CharKeysA.key() xor 0x94825345.toInt()).toChar()
            )
        )

    // Passes the token through every handler in turn, then hands each resulting item to the callback.
    private fun dispatchEach(token: Token, callback: (Token) -> Unit) {
        // Each handler receives the previous handler's output, so the order of the handlers list
        // changes the result. With an empty list, the token's own iterable reaches the callback
        // unchanged.
        var items = token.toIterable()
        for (handler in handlers) {
            items = handler.process(items)
        }
        for (item in items) {
            callback(item)
        }
    }

    override fun trackEvent(token: Token) {
        // Items from the handler chain are dispatched by runtime type. An item matching none of
        // the four branches falls through the when statement and is dropped. An IdentifyKey's
        // value goes through buildProperties, the same map builder identify and trackError use.
        dispatchEach(token) { processed ->
            when (processed) {
                is IdentifyKey -> mixpanel.Q(buildProperties(processed.value))
                is ProvisioningType ->
                    mixpanel.a0(
                        StringDecoder.decode(
                            "",
                            (CharKeysA.key() xor 0x94825354.toInt()).toChar(),
                            (CharKeysB.key() xor 0x10713c48).toChar()
                        )
                    )

                is Token.Action -> handleAction(processed)
                is CustomEvent -> {
                    mixpanel.Q(processed.params)
                }
            }
        }
    }

    override fun trackError(
        error: String,
        code: Int
    ) {
        // The error text is passed as keyRef, so it fills the same entry that identify fills with
        // a key reference.
        val params = buildProperties(error)
        mixpanel.Q(params)
        // Only codes accepted by eventRecord.matchesFlag are wrapped in ErrorCode and re-entered
        // through trackEvent. Those codes pass through every handler like any other token; all
        // other codes are sent only as the properties above.
        if (eventRecord.matchesFlag(code)) {
            trackEvent(ErrorCode(code))
        }
    }

    override fun handleAction(action: Token.Action) {
        // Forwards only the action's payload, not the action object itself.
        mixpanel.S(action.payload())
    }

    override fun sendEvent() {
        // Six fixed entries: the event name, part4 of the primary config, the joined config
        // string, primaryConfig.isEnabled(), the companion flag (always false) and the debuggable
        // flag.
        val initPairs =
            mapOf(
                StringDecoder.decode(
                    "",
                    (CharKeysB.key() xor 0x10713c1c).toChar(),
                    (CharKeysC.key() xor 0x286f931d).toChar(),
                    (CharKeysB.key() xor 0x10713c47).toChar()
                ) to eventName,
                StringDecoder.decode(
                    "",
                    (CharKeysA.key() xor 0x948253c2.toInt()).toChar(),
                    (CharKeysC.key() xor 0x286f93c9).toChar(),
                    (CharKeysD.key() xor 0x1006ed24).toChar()
                ) to primaryConfig.part4(),
                StringDecoder.decode(
                    "",
                    (CharKeysD.key() xor 0x1006edf1).toChar(),
                    (CharKeysB.key() xor 0x10713cfd).toChar(),
                    (CharKeysC.key() xor 0x286f93b6).toChar()
                ) to buildConfigString(primaryConfig),
                StringDecoder.decode(
                    "",
                    (CharKeysC.key() xor 0x286f9372).toChar(),
                    (CharKeysC.key() xor 0x286f93b1).toChar()
                ) to primaryConfig.isEnabled(),
                StringDecoder.decode(
                    "",
                    (CharKeysC.key() xor 0x286f93af).toChar(),
                    (CharKeysC.key() xor 0x286f934f).toChar(),
                    (CharKeysB.key() xor 0x10713c44).toChar()
                ) to MixpanelEventTracker.isEnabled,
                StringDecoder.decode(
                    "",
                    (CharKeysA.key() xor 0x94825397.toInt()).toChar(),
                    (CharKeysD.key() xor 0x1006ed77).toChar(),
                    (CharKeysD.key() xor 0x1006ed26).toChar()
                ) to debuggable
            )

        // Copied to a mutable map so the optional custom value can be added before the single send
        // below.
        val params: MutableMap<String, Any> = initPairs.toMutableMap()
        // The lambda ends in an assignment, so let returns Unit, which is non-null. The elvis
        // branch calling a0 therefore runs only when customEventValue() returns null, and a
        // present value is stored converted with toShort instead.
        this.eventParameters.customEventValue()?.let { customValue ->
            params[StringDecoder.decode(
                "",
                (CharKeysC.key() xor 0x286f93a5).toChar(),
                (CharKeysD.key() xor 0x1006ed74).toChar(),
                (CharKeysD.key() xor 0x1006ed24).toChar()
            )] = customValue.toShort()
        }
        ?: mixpanel.a0(
            StringDecoder.decode(
                "",
                (CharKeysA.key() xor 0x94825354.toInt()).toChar(),
                (CharKeysB.key() xor 0x10713c48).toChar()
            )
        )
        // Sent in one call whether or not the custom value was added. When the value is absent,
        // the a0 call above runs first.
        mixpanel.Q(params)
    }

    /**
     * Bit test on the flags. For example, flags 0b0110 with flag 0b0010 gives 0b0010, which is
     * non-zero, so the result is true; with flag 0b1000 the AND is 0, so the result is false.
     */
    fun hasFlag(
        flags: Int,
        flag: Int
    ): Boolean = (flags and flag) != 0

    /**
     * Sends the same map shape as an IdentifyKey token in trackEvent, without passing through the
     * handler chain.
     */
    override fun identify(keyRef: String) {
        mixpanel.Q(buildProperties(keyRef))
    }
}
