package com.vk.core.view.components.button

import com.vk.core.view.components.counter.VkCounter

/**
 * Overrides for the counter's mode and appearance.
 */
internal data class CounterAttributesOverride(
    val mode: VkCounter.Mode,
    val appearance: VkCounter.CounterAppearance
)
