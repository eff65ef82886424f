/*
 * Builds a YandexAuthUrlInteractor whose authorization session is chosen by the PKCE flag. Each
 * branch looks up OAuth2 params by the hint. With PKCE on, an OAuthSession is built from the
 * device provider and token exchanger. Otherwise, a YandexAuthorizationSession is built on an
 * O2AuthHelper tied to filesDir.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain

import oauth.params.OauthParamsProvider
import auth.oauth2.OAuthSession
import auth.oauth2.TokenExchanger
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexRepository
import ru.pelraro.network.utils.device.DeviceInfoProvider
import java.io.File

internal class YandexAuthUrlInteractorFactory(
    private val yandexUrlRepositoryFactory: AuthUrlProviderFactory,
    private val oauthParamsRepository: OauthParamsProvider,
    private val pkceOauthParamsRepository: OauthParamsProvider,
    private val yandexAccMailAuthRepository: YandexAccMailAuthRepository,
    private val repository: YandexRepository,
    private val deviceProvider: DeviceInfoProvider,
    private val tokenExchange: TokenExchanger,
    private val filesDir: File
) {
    /**
     * Создает интерактор для управления процессом аутентификации через OAuth.
     *
     * @param hint Подсказка, по которой выбираются параметры OAuth2.
     * @param isYandexPKCEEnabled Флаг PKCE аутентификации.
     * @return [YandexAuthUrlInteractor], который управляет процессом аутентификации.
     */
    fun createInteractor(
        hint: String,
        isYandexPKCEEnabled: Boolean
    ): YandexAuthUrlInteractor {
        // The branches read from different params providers, so the same hint can yield different
        // params depending on the flag.
        val session = if (isYandexPKCEEnabled) {
            val params = pkceOauthParamsRepository.findParams(hint)
            OAuthSession(params, deviceProvider, tokenExchange)
        } else {
            val params = oauthParamsRepository.findParams(hint)
            // The same helper goes to the session, which exchanges codes through it, and to the
            // URL provider factory.
            val helper = O2AuthHelper(filesDir, params)
            YandexAuthorizationSession(
                params,
                helper,
                yandexUrlRepositoryFactory.create(helper, deviceProvider)
            )
        }
        // Each call returns a new interactor with its own null state, while the repositories are
        // shared across calls.
        return YandexAuthUrlInteractor(
            authorizationSession = session,
            commonRepository = yandexAccMailAuthRepository,
            yandexRepository = repository,
        )
    }
}
