package app.reflect

/**
 * Represents a [FunctionMember] that returns [Unit].
 */
interface UnitFunction<V> : FunctionMember<Unit>
