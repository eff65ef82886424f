/*
 * Creates a per-thread value for use with property delegation, without exposing the internal
 * delegate class.
 */
package com.vk.core.util

fun <T : Any> threadLocal(factory: () -> T): ValueDelegate<T> {
    return ThreadLocalDelegate(factory)
}
