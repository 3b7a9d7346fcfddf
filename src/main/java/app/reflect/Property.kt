package app.reflect

/**
 * Represents a Kotlin language property.
 *
 * @param[V] Type of the value of the property.
 */
interface Property<V> : ReflectCallable<V> {
    /**
     * Represents the getter of a property.
     *
     * @param[V] Same as for [Property].
     */
    interface Getter<V> : FunctionMember<V>
    /**
     * Flags for const and lateinit declarations.
     */
    val isConst: Boolean

    val isLateinit: Boolean
}
