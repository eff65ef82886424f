package com.vk.core.util

/**
 * A value that may be absent, for streams that cannot carry null: [of] with null gives an empty
 * Optional, [get] answers null when empty.
 */
class Optional<T : Any> private constructor(private val value: T?) {

    fun get(): T? = value

    fun isPresent(): Boolean = value != null

    override fun equals(other: Any?): Boolean = other is Optional<*> && other.value == value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Optional($value)"

    companion object {
        @JvmStatic
        fun <T : Any> of(value: T?): Optional<T> = Optional(value)

        @JvmStatic
        fun <T : Any> empty(): Optional<T> = Optional(null)
    }
}
