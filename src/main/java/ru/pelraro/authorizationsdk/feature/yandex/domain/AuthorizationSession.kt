package ru.pelraro.authorizationsdk.feature.yandex.domain

import android.net.Uri
import com.google.api.client.auth.oauth2.TokenResponse
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

/**
 * Интерфейс для управления сессией авторизации.
 */
interface AuthorizationSession {

    /**
     * URL аутентификации, используемый для начала процесса авторизации.
     */
    val authUrl: String

    /**
     * Обработчик переопределения URL, который определяет, следует ли переопределять URL
     * для данной сессии.
     *
     * Этот метод позволяет настраивать логику обработки переопределения URL, предоставляя
     * возможность управлять тем, как приложение будет обрабатывать URL в зависимости
     * от условий завершения.
     *
     * @param uri URI, который может быть переопределен.
     * @return `true`, если URL должно быть переопределено, иначе `false`.
     */
    fun shouldOverrideUrl(uri: Uri): Boolean

    /**
     * Обменивает код доступа на токен.
     *
     * @param code Код доступа.
     * @return Ответ с токеном.
     */
    suspend fun exchangeCode(code: String): TokenResponse

    /**
     * Возвращает параметры OAuth2, используемые для сессии.
     */
    val params: Oauth2Params
}
