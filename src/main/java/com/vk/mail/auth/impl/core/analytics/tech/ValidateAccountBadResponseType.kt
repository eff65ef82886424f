package com.vk.mail.auth.impl.core.analytics.tech

/**
 * Типы ошибок, когда запрос на отбор аккаунтов завершился успешно, но в ответе придет специальный код.
 */
enum class ValidateAccountBadResponseType(
    /**
     * Название, которое должно попадать в аналитику.
     */
    val label: String
) {
    /**
     * Белый вкид недоступен.
     */
    WHITE_VKID_UNAVAILABLE("white_vkid_unavailable"),

    /**
     * Серый вкид не поддерживается.
     */
    GRAY_VKID_NOT_SUPPORTED("gray_vkid_not_supported"),

    /**
     * Почтовый флоу авторизации не поддерживается.
     */
    MAIL_FLOW_NOT_SUPPORTED("mail_flow_not_supported")
}
