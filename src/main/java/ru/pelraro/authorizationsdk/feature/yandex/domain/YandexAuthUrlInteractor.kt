package ru.pelraro.authorizationsdk.feature.yandex.domain

import auth5.AuthResult2 as AuthResult
import auth5.AuthResult2.AuthError2 as AuthError
import com.google.api.client.auth.oauth2.TokenResponse
import auth.request.AuthUrl
import app.result3.ApiResult
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexRepository
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexUserInfo

/**
 * Интерактор, управляющий процессом авторизации через Yandex.
 *
 * Этот класс отвечает за управление процессом получения токенов и информации о пользователе.
 * Он взаимодействует с репозиториями и сессиями, чтобы получить необходимые данные для
 * аутентификации и получения URL для входа.
 *
 * @property authorizationSession Сессия авторизации для управления токенами.
 * @property commonRepository Репозиторий для выполнения запросов аутентификации через Acc Mail.
 * @property yandexRepository Репозиторий для взаимодействия с Yandex API.
 */
internal class YandexAuthUrlInteractor(
    val authorizationSession: AuthorizationSession,
    private val commonRepository: YandexAccMailAuthRepository,
    private val yandexRepository: YandexRepository
) {

    /**
     * Параметры OAuth2, используемые для аутентификации.
     */
    val params: Oauth2Params = authorizationSession.params

    private var state: YandexRequest? = null
    private var authCode: String? = null
    private var tokenResponse: TokenResponse? = null

    /**
     * Электронная почта пользователя.
     */
    var email: String? = null

    private var urlResult: ApiResult<AuthUrl, AuthError>? = null

    /**
     * Получить URL аутентификации по коду.
     *
     * @param code Код авторизации.
     * @return Результат аутентификации, содержащий URL или ошибку.
     */
    suspend fun getAuthUrl(code: String): AuthResult = safeExecute {
        // The token is cached after the first exchange, so a retry reuses it and does not exchange
        // the same code a second time.
        val token = tokenResponse ?: storeAndExchange(code).also {
            tokenResponse = it
        }

        // The email is stored on the instance before any later step, so a retry after a failed URL
        // request still has it.
        when (val result = fetchEmailsWithToken(token)) {
            is ApiResult.Failure -> return@safeExecute result.value
            is ApiResult.Success -> email = result.value.email
        }

        val email = this@YandexAuthUrlInteractor.email.orEmpty()

        // A missing or empty email stops the flow before the account URL is requested.
        if (email.isEmpty()) {
            return@safeExecute AuthError.NoEmail
        }

        // The URL result is kept on the instance even when it is a failure.
        val urlResult = requestAuthUrlWithToken(token).also {
            this@YandexAuthUrlInteractor.urlResult = it
        }

        createAuthResult(
            email = email,
            tokenResponse = token,
            urlResult = urlResult
        )
    }

    /**
     * Получает URL аутентификации в зависимости от текущего состояния запроса.
     *
     * @return Результат аутентификации, содержащий URL или ошибку.
     */
    suspend fun resolveAuthUrl(): AuthResult {
        // Any recorded step means a flow was started, so it is rerun with the saved code. Null,
        // meaning never started or already finished, gives UnknownError.
        return when (state) {
            is YandexRequest.GetTokenResponse,
            is YandexRequest.GetEmail,
            is YandexRequest.GetAuthUrl -> getAuthUrl(authCode.orEmpty())
            else -> AuthError.UnknownError
        }
    }

    /**
     * Получить информацию о пользователе по токену.
     *
     * @param tokenResponse Ответ с токеном.
     * @return Результат с информацией о пользователе или ошибкой.
     */
    private suspend fun fetchEmailsWithToken(tokenResponse: TokenResponse): ApiResult<YandexUserInfo, AuthError> {
        // The step is recorded before the call, so after an exception state shows which request
        // was in flight.
        state = YandexRequest.GetEmail
        return yandexRepository.getEmailsForToken(tokenResponse.accessToken)
    }

    /**
     * Сохраняет код авторизации и обменивает его на токен.
     *
     * @param code Код авторизации.
     * @return Ответ с токеном.
     */
    private suspend fun storeAndExchange(code: String): TokenResponse {
        // The code is saved before the exchange, so resolveAuthUrl can replay it if the exchange
        // throws.
        authCode = code
        state = YandexRequest.GetTokenResponse
        return authorizationSession.exchangeCode(code)
    }

    /**
     * Запрос URL аутентификации с использованием токена.
     *
     * @param tokenResponse Ответ с токеном.
     * @return Результат с URL аутентификации или ошибкой.
     */
    private suspend fun requestAuthUrlWithToken(tokenResponse: TokenResponse): ApiResult<AuthUrl, AuthError> {
        // Recording this step lets resolveAuthUrl retry from here, reusing the cached token and
        // email.
        state = YandexRequest.GetAuthUrl
        return commonRepository.getYandexAccMailAuthUrl(tokenResponse)
    }

    /**
     * Создает результат аутентификации на основе ответа с URL аутентификации.
     *
     * @param email Электронная почта пользователя.
     * @param tokenResponse Ответ с токеном.
     * @param urlResult Результат с URL аутентификации или ошибкой.
     * @return Результат аутентификации, содержащий URL или ошибку.
     */
    private fun createAuthResult(
        email: String,
        tokenResponse: TokenResponse,
        urlResult: ApiResult<AuthUrl, AuthError>
    ): AuthResult {
        // Only success clears state, so resolveAuthUrl returns UnknownError afterwards. A failure
        // leaves state set and the flow can be retried.
        return when (urlResult) {
            is ApiResult.Success -> {
                state = null
                AuthResult.Success(
                    email = email,
                    authUrlWithQuery = urlResult.value.url,
                    baseParams = emptyList(),
                    yandexAccessToken = tokenResponse.accessToken,
                    yandexRefreshToken = tokenResponse.refreshToken
                )
            }
            is ApiResult.Failure -> urlResult.value
        }
    }
}
