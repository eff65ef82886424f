/*
 * Returns one past the given id, or one past a random start when no id is given.
 */
package com.vk.stat.utils

import kotlin.random.Random

class EventIdGenerator {
    private val random by lazy { Random(System.currentTimeMillis()) }

    fun nextEventId(id: Int?): Int {
        val nextId = if (id != null) {
            id
        } else {
            // The upper bound is exclusive, so a fresh id falls in 1001..10_000_000.
            random.nextInt(1000, 10_000_000)
        }

        return nextId + 1
    }

    companion object
}
