/*
 * Component key for a Kotlin class that matches name keys by the class's qualified name.
 */
package com.vk.di.internal.component.factory

import kotlin.reflect.KClass

internal class ClassComponentKey(val kClass: KClass<out Any>) : ComponentKey() {

    /**
     * A name key equals this key when the name is this class's qualified name, so Foo::class
     * matches "a.b.Foo".
     */
    override fun equals(o: Any?): Boolean {
        if (o is NameComponentKey) {
            return kClass.qualifiedName == o.name
        }
        if (o is ClassComponentKey) {
            return kClass == o.kClass
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the qualified name like a name key does, so equal keys hash alike; classes
        // without one fall back to the class hash.
        return kClass.qualifiedName?.hashCode() ?: kClass.hashCode()
    }

    override fun toString(): String {
        return kClass.qualifiedName ?: ""
    }

}
