package com.vk.core.view.components.group.header

import com.vk.core.view.components.counter.VkCounter

/**
 * Конфигурация счётчика в заголовке группы.
 *
 * @property count Значение счётчика
 * @property appearance Внешний вид счётчика
 * @property mode Режим отображения счётчика
 * @property size Размер счётчика
 */
data class GroupHeaderCounter(
    val count: Int,
    val appearance: VkCounter.CounterAppearance? = null,
    val mode: VkCounter.Mode = VkCounter.Mode.Primary,
    val size: VkCounter.Size = VkCounter.Size.Small,
) {

    /**
     * A null appearance appears as "null" in this string. The counter itself is not validated, so
     * count may be any Int, including a negative one.
     */
    override fun toString(): String =
        "Counter(count=$count, appearance=$appearance, mode=$mode, size=$size)"
}
