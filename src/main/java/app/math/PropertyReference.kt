/*
 * Wraps a class, property name, JVM signature and flags in a Kotlin reflection property reference.
 */
package app.math

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

fun reflectProperty(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *>
{
    return Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))
}
