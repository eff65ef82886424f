/*
 * Keeps the narrowed values a view was given in a map keyed by CustomPropKey and hands each out
 * through a getter typed by its key. Equality and hashing follow the map alone.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.CustomPropKey

/**
 * The values a custom view was given, indexed by the host's spec.
 */
class CustomProps(private val values: Map<CustomPropKey<*>, Any>) {

    /**
     * A key the map lacks gives null, which each getter returns as its nullable result.
     */
    private fun <T> valueOf(key: CustomPropKey<T>): T {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T
    }

    fun string(key: CustomPropKey<String>): String? = valueOf(key)
    fun boolean(key: CustomPropKey<Boolean>): Boolean? = valueOf(key)
    fun int(key: CustomPropKey<Int>): Int? = valueOf(key)
    fun float(key: CustomPropKey<Float>): Float? = valueOf(key)
    fun stringMap(key: CustomPropKey<Map<String, String>>): Map<String, String>? = valueOf(key)

    override fun equals(other: Any?): Boolean =
        this === other || other is CustomProps && values == other.values

    override fun hashCode(): Int = values.hashCode()
}
