/*
 * A LOW-level error type built on OptionBase that passes two labelled pairs to the base: an index
 * under one key, and under a second key either 0 or the name of an InternalErrorCode. Both keys
 * live in companion fields that are first built from character codes and then reassigned in the
 * companion init block. Because the companion is set up before any instance, the constructors
 * always see the init-block values.
 */
package app.analytics.tracking

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

class EventFilterCodeException : OptionBase {

    /**
     * Without an error code the second pair carries the integer 0, so callers get a value under
     * that key either way.
     */
    constructor(index: kotlin.Int) : super(
        CodeTable.Entry.LOW,
        prefix to index,
        codeLabel to 0
    )

    constructor(
        index: kotlin.Int,
        internalErrorCode: InternalErrorCode
    ) : super(
        CodeTable.Entry.LOW,
        prefix to index,
        codeLabel to internalErrorCode.name
    )

    companion object Defaults {
        private var prefix: kotlin.String = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
            "",
            (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c92).toChar(),
            (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713ca6).toChar(),
            (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b4).toChar()
        )

        private var codeLabel: kotlin.String = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
            "",
            (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713ce8).toChar(),
            (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c6e).toChar(),
            (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482534c.toInt()).toChar()
        )

        // Runs after the field initializers above, so these values replace theirs.
        init {
            prefix = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edb7).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b3).toChar()
            )
            codeLabel = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c0b).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b4).toChar()
            )
        }
    }
}
