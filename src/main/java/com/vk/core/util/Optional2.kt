/*
 * Wraps one value, which may be null when T is nullable. Two wrappers are equal when their values
 * are equal.
 */
package com.vk.core.util

class Optional2<T>(val value: T) {

    companion object;

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Optional2<*>) return false
        if (value != other.value) return false
        return true
    }

    /**
     * A null value hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String {
        return "Optional(value=$value)"
    }
}
