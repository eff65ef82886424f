package com.vk.superapp.api.dto.auth

/**
 * Результат запроса получения продолжения авторизации для сервиса
 *
 * @property superappToken - токен суперприложения
 */
data class VkAuthGetContinuationForServiceResponse(val superappToken: String) {
    /**
     * Empty companion, kept so extension functions such as parsers can be attached to the type.
     */
    companion object
}
