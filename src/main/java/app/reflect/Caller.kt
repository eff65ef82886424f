/*
 * Describes a reflective member that can be invoked: its parameter and return types, its vararg
 * flag, and a call taking the arguments as an array.
 */
package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Caller<M : Member> {

    val parameterTypes: List<Type>

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    val returnType: Type

    val member: M

    val isVarArgs: Boolean
}
