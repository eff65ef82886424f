/*
 * Bridges the auth library's success events to a single AuthCallback. subscribe wraps the callback
 * in a listener and registers it with authLib, and unsubscribe removes it. Each success is
 * forwarded with the silent token, uuid and VKID flow read from the session store.
 */
package com.vk.mail.auth.impl.core.domain.authcallback

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthFlowCallbacks
import kotlin.concurrent.Volatile
import app.auth.session.SessionStore2

/**
 * Регистрация callback при аутентификации
 *
 * @param sessionStore [SessionStore2]
 */
class AuthCallbackRegistrar(
    private val authLib: AuthLib,
    private val sessionStore: SessionStore2,
) {

    @Volatile
    private var listener: AuthCallbackListener? = null

    /**
     * Отписывается от callback при успешной аутентификации
     */
    fun unsubscribe() {
        listener?.let(authLib::removeCallback)
        listener = null
    }

    /**
     * Подписывается на callback при успешной аутентификации
     *
     * @param callback колбэк с результатами аутентификации
     */
    fun subscribe(callback: AuthCallback) {
        // A second subscribe first detaches the previous listener from authLib, so only the latest
        // callback receives results.
        if (listener != null) {
            unsubscribe()
        }
        AuthCallbackListener(callback, this).also {
            authLib.addCallback(it)
            listener = it
        }
    }

    private class AuthCallbackListener(
        private val callback: AuthCallback,
        private val registrar: AuthCallbackRegistrar,
    ) : AuthFlowCallbacks {
        override fun onAuthSuccess(authResult: AuthResult) {
            // The session values are read when the success arrives, not at subscribe time.
            callback.onAuthSuccess(
                authResult = authResult,
                silentToken = registrar.sessionStore.getSilentToken(),
                uuid = registrar.sessionStore.getUuid(),
                flow = registrar.sessionStore.getVkidFlow(),
            )
        }
    }
}
