package app.reflect

/**
 * Reading the value needs a receiver, so the delegate is also looked up per receiver.
 */
interface ReadOnlyMemberProperty<T, V> : Property<V>, (T) -> V {
    /**
     * Represents the getter of a read-only member property.
     *
     * @param[T] Same as for [ReadOnlyMemberProperty].
     * @param[V] Same as for [ReadOnlyMemberProperty].
     */
    interface Getter<T, V> : Property.Getter<V>, (T) -> V

    val getter: Getter<T, V>

    fun getDelegate(receiver: T): Any?
}
