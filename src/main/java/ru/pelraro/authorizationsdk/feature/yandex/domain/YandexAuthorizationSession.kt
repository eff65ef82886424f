package ru.pelraro.authorizationsdk.feature.yandex.domain

import android.net.Uri
import com.google.api.client.auth.oauth2.TokenResponse
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

/**
 * Реализация интерфейса [AuthorizationSession] для управления сессией авторизации Yandex.
 *
 * Этот класс отвечает за взаимодействие с OAuth2-протоколом для получения токенов доступа
 * через предоставленные параметры и логику помощи. Он также предоставляет URL аутентификации
 * и обрабатывает обмен кода доступа на токен.
 *
 * @param oauth2Params Параметры OAuth2, используемые для взаимодействия с API Yandex.
 * @param helper Помощник для работы с OAuth2 (обмен кода на токен).
 * @param urlRepository Источник URL для аутентификации.
 */

internal class YandexAuthorizationSession(
    private val oauth2Params: Oauth2Params,
    private val helper: O2AuthHelper,
    private val urlRepository: AuthUrlProvider
) : AuthorizationSession {

    /**
     * The parameters are the ones given at construction, so the interactor reads the same values
     * the helper was built with.
     */
    override val params: Oauth2Params
        get() = oauth2Params

    /**
     * URL аутентификации, предоставляемый репозиторием.
     */
    override val authUrl: String
        get() = urlRepository.getAuthUrl()

    /**
     * Every URI is reported as needing override, with no filtering by host or scheme.
     */
    override fun shouldOverrideUrl(uri: Uri): Boolean = true

    /**
     * Обменивает код доступа на токен с использованием помощника.
     *
     * @param code Код доступа, полученный после авторизации пользователя.
     * @return Ответ с токеном.
     */
    override suspend fun exchangeCode(code: String): TokenResponse {
        // The helper was built with filesDir and these same parameters, so the token it stores
        // matches this session's configuration.
        return helper.retrieveAndStoreAccessToken(code)
    }
}
