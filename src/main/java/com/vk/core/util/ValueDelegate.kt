package com.vk.core.util

import kotlin.reflect.KProperty

/**
 * Delegate that provides its value through [get].
 */
interface ValueDelegate<T> {

    fun get(): T

    /**
     * This lets any implementation be used with the "by" property syntax.
     */
    operator fun getValue(any: Any?, property: KProperty<*>): T {
        return get()
    }
}
