package delegate.property

import app.reflect.i_2

class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T>
{

    private var sValue: T? = null

    /**
     * Throws IllegalStateException naming the property until a value is set.
     */
    override fun getValue(thisRef: Any?, property: i_2<*>): T
    {
        return sValue ?: error("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: i_2<*>, value: T)
    {
        sValue = value
    }

    override fun toString(): String
    {
        // Never throws, unlike getValue.
        return "NotNullProperty(${if (sValue != null) "value=$sValue" else "value not initialized yet"})"
    }
}
