package com.vk.core.view.components.group.header

import com.vk.core.view.components.badge.VkContentBadge

/**
 * Конфигурация бейджа в заголовке группы.
 *
 * @property text Текст бейджа
 * @property appearance Внешний вид бейджа
 * @property mode Режим отображения бейджа
 * @property size Размер бейджа
 */
data class GroupHeaderBadge(
    val text: String,
    val appearance: VkContentBadge.Appearance = VkContentBadge.Appearance.Design.Neutral,
    val mode: VkContentBadge.Mode = VkContentBadge.Mode.Primary,
    val size: VkContentBadge.Size = VkContentBadge.Size.Medium,
) {

    /**
     * This string lists every field, but it leaves out the class name in favor of "Badge".
     */
    override fun toString(): String =
        "Badge(text=$text, appearance=$appearance, mode=$mode, size=$size)"
}
