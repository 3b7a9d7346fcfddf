package app.reflect

/**
 * Represents a read-only property.
 */
interface ReadOnlyProperty<V> : Property<V>, () -> V {
    /**
     * Represents the getter of a read-only property.
     *
     * @param[V] Same as for [ReadOnlyProperty].
     */
    interface Getter<V> : Property.Getter<V>, () -> V

    val getter: Getter<V>

    val delegate: Any?
}
