/*
 * Compares instances by the wrapped KClass alone, so two wrappers of one class are equal and hash
 * alike.
 */
package ui.model

import kotlin.reflect.KClass

class MediaKind(private val klass: KClass<out TypedItem>) {
    override fun equals(other: Any?): Boolean {
        return other is MediaKind && klass == other.klass
    }

    override fun hashCode(): Int {
        return klass.hashCode()
    }

    override fun toString(): String {
        return klass.java.name
    }
}
