/*
 * Singleton function that asks TransportFactory for a Transport on each invoke, caching nothing
 * itself.
 */
package app.analytics.tracking

import kotlin.jvm.internal.Lambda

object TransportProvider : Lambda<Transport>(0), Function0<Transport> {
    override fun invoke(): Transport = TransportFactory.create()
}
