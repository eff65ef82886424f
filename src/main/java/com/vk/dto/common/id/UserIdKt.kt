/*
 * Adds UserId checks, where zero means unset, and a Long-to-UserId conversion.
 */
package com.vk.dto.common.id

fun UserId.isSet(): Boolean {
    return value != 0L
}

@Volatile
private var legacyObserver: () -> Unit = { }

fun UserId.isPositive(): Boolean {
    return value > 0
}

fun Long.toUserId() = UserId(this)
