/*
 * Component key identified by a plain name string, equal to a class key whose qualified name
 * matches.
 */
package com.vk.di.internal.component.factory

internal class NameComponentKey(val name: String) : ComponentKey() {

    override fun equals(o: Any?): Boolean {
        if (o is NameComponentKey) {
            return name == o.name
        }
        // Mirrors the class key's check, so equality holds in both directions.
        if (o is ClassComponentKey) {
            return name == o.kClass.qualifiedName
        }
        return false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

}
