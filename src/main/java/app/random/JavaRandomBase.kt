/*
 * Adapts a java.util.Random, obtained from getRandom on every call, to Kotlin's Random API by
 * delegating each generator method.
 */
package app.random

import java.util.Random
import kotlin.random.Random as RandomSource

abstract class JavaRandomBase : RandomSource() {

    abstract fun getRandom(): Random

    /**
     * Keeps the top bitCount bits of a 32-bit int; a bitCount of 0 yields 0.
     */
    override fun nextBits(bitCount: Int) = takeUpperBits(getRandom().nextInt(), bitCount)

    override fun nextBoolean() = getRandom().nextBoolean()

    override fun nextBytes(array: ByteArray) = array.also { getRandom().nextBytes(it) }

    override fun nextDouble() = getRandom().nextDouble()

    override fun nextFloat() = getRandom().nextFloat()

    override fun nextInt() = getRandom().nextInt()

    override fun nextLong() = getRandom().nextLong()

    override fun nextInt(until: Int) = getRandom().nextInt(until)
}
