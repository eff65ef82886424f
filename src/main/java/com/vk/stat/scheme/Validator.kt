/*
 * Single-method functional interface, so a lambda can serve as a Validator.
 */
package com.vk.stat.scheme

fun interface Validator<T> {
    fun validate(value: T): Boolean
}
