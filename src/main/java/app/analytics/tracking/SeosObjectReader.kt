/*
 * Wraps a SeosInputStream as a function, and each call reads its next object.
 */
package app.analytics.tracking

import com.assaabloy.seos.access.domain.SeosInputStream
import com.assaabloy.seos.access.domain.SeosObject

class SeosObjectReader(private val stream: SeosInputStream) : () -> SeosObject {
    override fun invoke(): SeosObject {
        return stream.readObject()
    }
}
