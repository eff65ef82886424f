package com.vk.superapp.api.dto.auth

/**
 * Учетные данные сервиса.
 *
 * @property token - токен
 * @property ttl - время жизни [token]
 * @property serviceInfo - информация о сервисе
 * @property weight - вес учетных данных
 * @property userHash - хеш пользователя
 * @property firstName - имя пользователя
 * @property lastName - фамилия пользователя
 * @property phone - номер телефона пользователя
 * @property photo50 - фотография пользователя размером 50px
 * @property photo100 - фотография пользователя размером 100px
 * @property photo200 - фотография пользователя размером 200px
 */
data class VkAuthServiceCredentials(
    val token: String,
    val ttl: Long,
    val firstName: String,
    val lastName: String,
    val phone: String?,
    val photo50: String?,
    val photo100: String?,
    val photo200: String?,
    val serviceInfo: String?,
    val weight: Int,
    val userHash: String
) {
    /**
     * Empty companion so extension factories can hang off the type; weight and userHash have no
     * defaults and must always be supplied.
     */
    companion object
}
