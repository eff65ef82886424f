package com.vk.core.compose.component.defaults

/**
 * Defines the threshold for truncating large numbers in Counter display.
 */
enum class CounterTrimLimit {

    /**
     * No truncation.
     */
    None,

    /**
     * Limit of 9.
     */
    Max9,

    /**
     * Limit of 99.
     */
    Max99,

    /**
     * Limit of 999.
     */
    Max999,
}
