package ru.pelraro.authorizationsdk.feature.yandex.domain

import app.auth.source.AuthUrlSource

/**
 * Фабрика для создания поставщиков URL аутентификации для сессий авторизации Yandex.
 *
 * Этот класс отвечает за создание поставщика URL аутентификации, который позволяет
 * получить доступ к URL, необходимому для выполнения входа в систему через Yandex.
 */

internal class YandexAuthSessionFactory(
) {

    /**
     * Создает поставщика URL аутентификации для заданной сессии авторизации.
     *
     * @param authorizationSession Сессия авторизации, для которой создается поставщик URL аутентификации.
     * @return [AuthUrlSource], который предоставляет URL для аутентификации.
     */
    fun createUrlProvider(
        authorizationSession: AuthorizationSession
    ): AuthUrlSource {
        // The getter reads the session each time instead of copying the URL once, so the provider
        // always reflects the session's current authUrl.
        return object : AuthUrlSource {
            override fun getSource(): String = authorizationSession.authUrl
        }
    }
}
