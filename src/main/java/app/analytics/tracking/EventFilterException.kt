/*
 * An error type on OptionBase whose level depends on a numeric value. Each constructor passes the
 * chosen CodeTable.Entry plus two labelled pairs to the base: the index, and either 0 or an
 * InternalErrorCode name. The level comes from selectCode, which compares the value with
 * defaultLevel. Lower values become an enum name, made from a runtime-built string with the number
 * appended. The companion reassigns the label strings in its init block before any constructor can
 * run.
 */
package app.analytics.tracking

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

class EventFilterException : OptionBase {

    constructor(index: kotlin.Int, value: kotlin.Int) : super(
        selectCode(value),
        indexLabel to index,
        valueLabel to 0
    )

    /**
     * Same level selection as the two-argument form; only the second pair's payload differs.
     */
    constructor(
        index: kotlin.Int,
        value: kotlin.Int,
        internalErrorCode: InternalErrorCode
    ) : super(
        selectCode(value),
        indexLabel to index,
        valueLabel to internalErrorCode.name
    )

    companion object CodeLookup {
        // Threshold for selectCode; the init block sets it to 2 again, so it is 2 whenever
        // selectCode runs.
        private var defaultLevel: kotlin.Int = 2

        private var indexLabel: kotlin.String = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
            "",
            (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713cb0).toChar(),
            (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed23).toChar()
        )

        private var valueLabel: kotlin.String = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
            "",
            (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825322.toInt()).toChar(),
            (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482538f.toInt()).toChar(),
            (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482534b.toInt()).toChar()
        )

        init {
            indexLabel = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825308.toInt()).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed25).toChar()
            )
            valueLabel = u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f932d).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93be).toChar()
            )
            defaultLevel = 2
        }

        // Values above the default level map to HIGH; lower ones are looked up by name.
        private fun selectCode(input: kotlin.Int): CodeTable.Entry {
            // A value equal to defaultLevel is not above it, so 2 goes to the lookup branch; 3
            // gives HIGH.
            return if (input > defaultLevel) {
                CodeTable.Entry.HIGH
            } else {
                // For input 1 the name is the built string plus "1", and for -1 it is the string
                // plus "-1". Enum valueOf throws IllegalArgumentException when no constant has
                // that name, which aborts the constructor.
                CodeTable.Entry.valueOf(
                    u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                        "",
                        (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c63).toChar(),
                        (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b4).toChar()
                    ) + input
                )
            }
        }
    }
}
