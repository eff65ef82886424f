/*
 * Gives each thread its own value. The factory runs the first time a thread calls get, and later
 * calls on that thread return the same instance.
 */
package com.vk.core.util

internal class ThreadLocalDelegate<T : Any>(val factory: () -> T) : ValueDelegate<T> {

    private val threadLocal = object : ThreadLocal<T>() {
        override fun initialValue(): T {
            return factory()
        }
    }

    override fun get(): T {
        return threadLocal.get()!!
    }
}
