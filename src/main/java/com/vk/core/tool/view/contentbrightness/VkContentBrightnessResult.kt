package com.vk.core.tool.view.contentbrightness

/**
 * Итог измерения для одной target view.
 *
 * @property brightness Бинарная классификация отклонения.
 * @property luminance Непрерывное значение рассчитанной яркости.
 */
data class VkContentBrightnessResult(
    val brightness: VkContentBrightness,
    val luminance: Float,
)
