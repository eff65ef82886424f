/*
 * Wraps a name or class into its component key, as top-level functions and through an object.
 */
package com.vk.di.internal.component.factory

import kotlin.reflect.KClass

internal fun ofName(name: String): ComponentKey {
    return NameComponentKey(name)
}

internal fun ofClass(kClass: KClass<out Any>): ComponentKey {
    return ClassComponentKey(kClass)
}

internal object ComponentKeys {
    fun ofName(name: String): ComponentKey = NameComponentKey(name)
    fun ofClass(kClass: KClass<out Any>): ComponentKey = ClassComponentKey(kClass)
}
