package com.vk.core.tool.view.contentbrightness

/**
 * Бинарный результат определения яркости целевой точки.
 *
 * @property Dark — контент под target достаточно тёмный.
 * @property Light — контент под target достаточно светлый.
 */
enum class VkContentBrightness {
    /**
     * Light means luminance at or above the current hysteresis threshold.
     */
    Dark, Light
}
