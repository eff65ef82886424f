package com.vk.core.view.components.group.header

import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconModel
import com.vk.core.text.TextSource

/**
 * Конфигурация иконки в заголовке группы.
 *
 * @property icon Модель иконки
 * @property iconTint Цвет тинта иконки (опционально)
 * @property iconDescription Описание иконки (опционально)
 */
data class GroupHeaderIcon(
    val icon: IconModel,
    val iconTint: ColorSource? = null,
    val iconDescription: TextSource? = null,
) {

    /**
     * The optional tint and description appear as "null" in this string when they are not set.
     */
    override fun toString(): String =
        "Icon(icon=$icon, iconTint=$iconTint, iconDescription=$iconDescription)"
}
