package com.vk.mail.auth.impl.core.analytics.tech

/**
 * Список экранов валидации аккаунта.
 */
enum class ValidateAccountScreenSource(
    /**
     * Название, которое должно попадать в аналитику.
     */
    val label: String
) {
    /**
     * Экран логина по почте.
     */
    MAIL_LOGIN_SCREEN("mail_login"),

    /**
     * Экран логина по вкиду.
     */
    VKID_LOGIN_SCREEN("vkid_login"),

    /**
     * Экран авторизации аккаунтов.
     */
    BIND_LOGIN_SCREEN("bind_login")
}
