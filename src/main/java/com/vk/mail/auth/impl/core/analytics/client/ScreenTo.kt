package com.vk.mail.auth.impl.core.analytics.client

/**
 * Экран, на который вернулся пользователь после работы e-mail-вкида.
 */
enum class ScreenTo(
    /**
     * Название, которое должно попадать в аналитику.
     */
    val label: String
) {
    /**
     * Авторизация через e-mail.
     */
    SILENT_AUTH_MAIL("silent_auth_mail"),

    /**
     * Выбор способа авторизации из списка авторизованнных аккаунтов.
     */
    CHOICE_VKID("start_proceed_as"),

    /**
     * Экран выбора e-mail для авторизации или добавления нового.
     */
    CHOICE_MAIL("email_choice_bar"),

    /**
     * Экран продолжения авторизации.
     */
    BIND("continue_auth_choice_bar")
}
