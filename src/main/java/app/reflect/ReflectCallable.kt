/*
 * Reflection-style description of a callable, giving its name, parameters, return and type
 * parameters, visibility and modifiers. It can be called with positional arguments or with an
 * argument map.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement as Annotated
import kotlin.reflect.KType as TypeRef
import kotlin.reflect.KVisibility as Visibility

interface ReflectCallable<R> : Annotated {
    val name: String

    val parameters: List<Any>

    val returnType: TypeRef

    val typeParameters: List<Any>

    val visibility: Visibility

    val isAbstract: Boolean

    val isFinal: Boolean

    val isOpen: Boolean

    val isSuspend: Boolean

    fun call(vararg args: Any?): R

    fun callBy(args: Map<Any, Any?>): R

}
