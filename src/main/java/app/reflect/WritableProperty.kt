package app.reflect

/**
 * Represents a writable property.
 */
interface WritableProperty<V> : ReadOnlyProperty<V>, Property<V> {
    /**
     * Represents the setter of a writable property.
     *
     * @param[V] Same as for [WritableProperty].
     */
    interface Setter<V> : UnitFunction<V>, (V) -> Unit

    /**
     * The setter can also be invoked directly as (V) -> Unit.
     */
    val setter: Setter<V>
}
