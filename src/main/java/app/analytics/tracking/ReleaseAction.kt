/*
 * Lets a Semaphore be passed wherever a no-argument function is expected; each call frees one
 * permit.
 */
package app.analytics.tracking

import java.util.concurrent.Semaphore

import kotlin.jvm.internal.Lambda

/**
 * Exposes [Semaphore.release] as a Function0.
 */
class ReleaseAction(@JvmField val semaphore: Semaphore) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        releasePermit()
    }

    fun releasePermit() {
        // Adds a permit even if none was taken, so the count can exceed its starting value.
        semaphore.release()
    }
}
