package ru.pelraro.authorizationsdk.feature.login.domain.phone.model

/**
 * Тип авторизации по телефону
 */
enum class PhoneAuthService {
    /**
     * The list names the services that phone login can use.
     */
    VK,
    OK,
    DELIVERY,
    CALL,
    SMS,
    EMAIL,
    /**
     * Начальное значение
     */
    INITIAL
}
