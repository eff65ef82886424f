package com.vk.mail.auth.impl.core.analytics.client

/**
 * Типы привязки аккаунтов к e-mail-вкиду.
 */
enum class BindType(
    /**
     * Название, которое должно попадать в аналитику.
     */
    val label: String
) {
    /**
     * Белый вкид.
     */
    WHITE("white"),

    /**
     * Без привязки аккаунтов.
     */
    NONE("none")
}
