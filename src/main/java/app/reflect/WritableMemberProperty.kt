package app.reflect

/**
 * The setter takes the receiver first and then the new value.
 */
interface WritableMemberProperty<T, V> : ReadOnlyMemberProperty<T, V>, Property<V> {
    /**
     * Represents the setter of a writable member property.
     *
     * @param[T] Same as for [WritableMemberProperty].
     * @param[V] Same as for [WritableMemberProperty].
     */
    interface Setter<T, V> : UnitFunction<V>, (T, V) -> Unit
    val setter: Setter<T, V>
}
