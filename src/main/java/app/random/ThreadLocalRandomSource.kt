/*
 * Feeds JavaRandomBase the Random that RandomHolder.get() returns on each call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : JavaRandomBase() {
    val threadLocalRandom = RandomHolder()

    override fun getRandom(): Random = threadLocalRandom.get()
}
