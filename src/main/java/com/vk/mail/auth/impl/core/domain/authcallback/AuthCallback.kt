package com.vk.mail.auth.impl.core.domain.authcallback

import com.vk.auth.api.models.AuthResult
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow

/**
 * Колбэк с результатами аутентификации аккаунтов
 */
interface AuthCallback {
    /**
     * Аутентификация прошла успешно
     *
     * @param authResult объект с результатами аутентификации
     * @param silentToken токен пользователя
     * @param uuid уникальный идентификатор
     */
    fun onAuthSuccess(
        authResult: AuthResult,
        silentToken: String,
        uuid: String,
        flow: MailAuthVkidFlow?,
    )

}
