package com.vk.core.compose.component.defaults

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Задает внешний вид бейджа
 */
sealed interface BadgeStyle {

    /** Отсутствует */
    data object None : BadgeStyle

    /**
     * Бейдж, настраивается через [appearance].
     */
    data class Badge(
        val appearance: BadgeAppearance = BadgeAppearance.Design.AccentRed
    ) : BadgeStyle

    /**
     * Badge counter.
     * Numeric badge with count.
     */
    data class Counter(
        /** Значение счетчика */
        val count: Int,

        /** Задает размер счетчика */
        val size: CounterSize = CounterSize.Small,

        /** Внешний вид счетчика */
        val appearance: CounterAppearance = CounterAppearance.Design.AccentRed,

        /** Режим счетчика, по умолчанию [CounterMode.Primary] */
        val mode: CounterMode = CounterMode.Primary
    ) : BadgeStyle

    /**
     * Content Badge.
     * Badge with an optional icon, text and trailing icon.
     */
    data class ContentBadge(

        /**
         * Badge size.
         */
        val size: ContentBadgeSize = ContentBadgeSize.Small,

        /**
         * Badge mode, [ContentBadgeMode.Primary] by default.
         */
        val mode: ContentBadgeMode = ContentBadgeMode.Primary,

        /**
         * Внешний вид бейджа. По умолчанию [ContentBadgeAppearance.Design.Negative].
         */
        val appearance: ContentBadgeAppearance = ContentBadgeAppearance.Design.Negative,

        /**
         * Иконка.
         * null - не отображается
         */
        val icon: Painter? = null,

        /**
         * Задает цвет иконки.
         */
        val iconTint: Color? = null,

        /** Текст */
        val text: String? = null,

        /** Иконка справа от текста */
        val trailingIcon: Painter? = null,

        /** Цвет иконки справа от текста */
        val trailingIconTint: Color? = null,

        /** признак капсулы */
        val capsule: Boolean = false

    ) : BadgeStyle
}
