/*
 * Delegate that must be written before it is read: reading while the stored value is still null
 * throws IllegalStateException naming the property, and each later write replaces the value.
 */
package delegate.property

import kotlin.reflect.KProperty

class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T>
{

    private var sValue: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T
    {
        return sValue ?: error("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
    {
        sValue = value
    }

    override fun toString(): String
    {
        return "NotNullProperty(${if (sValue != null) "value=$sValue" else "value not initialized yet"})"
    }
}
