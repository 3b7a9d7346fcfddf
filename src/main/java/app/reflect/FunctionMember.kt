package app.reflect

/**
 * Represents a function.
 */
interface FunctionMember<R> : ReflectCallable<R>, Function<R> {
    val isExternal: Boolean

    val isInfix: Boolean

    val isInline: Boolean

    val isOperator: Boolean

    /**
     * Returns `true` if the function is a suspending function.
     */
    override val isSuspend: Boolean
}
