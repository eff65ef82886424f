package com.vk.avatar.api.border

/**
 * Перечень всех поддерживаемых типов рамок для аватара.
 */
enum class AvatarBorderType {

    /**
     * Круглая рамка.
     */
    CIRCLE,

    /**
     * Квадратная рамка.
     */
    SQUARE,

    /**
     * Шестиугольная рамка.
     */
    HEXAGON
}
