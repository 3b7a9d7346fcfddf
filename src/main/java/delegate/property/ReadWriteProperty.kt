/*
 * Contract for a property delegate that reads and writes a V for an owner of type T.
 */
package delegate.property

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V>
{
    fun getValue(thisRef: T, property: KProperty<*>): V

    fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
