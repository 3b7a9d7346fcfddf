package delegate.property

import app.reflect.i_2

/**
 * T is the receiver type, V the value type.
 */
interface ReadWriteProperty<T, V>
{
    fun getValue(thisRef: T, property: i_2<*>): V

    fun setValue(thisRef: T, property: i_2<*>, value: V)
}
