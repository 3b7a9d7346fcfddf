/*
 * Base delegate that holds a value and lets subclasses veto writes or react to them.
 */
package delegate.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V>
{
    override fun getValue(thisRef: Any?, property: KProperty<*>): V
    {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V)
    {
        val oldValue = this.value
        // The old value is captured before any hook runs; if beforeChange returns false, the write
        // is dropped and afterChange is skipped.
        if (!beforeChange(property, oldValue, value))
        {
            return
        }

        this.value = value
        // afterChange runs only after the new value is stored, so a read inside it already sees
        // the new value.
        afterChange(property, oldValue, value)
    }

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)
    {
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean
    {
        return true
    }

    override fun toString(): String
    {
        return "ObservableProperty(value=$value)"
    }
}
