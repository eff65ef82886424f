package ru.pelraro.credentialsexchanger.core

import app.analytics.AnalyticsTracker
import app.credentials.exchange.AuthSessionHolder
import app.credentials.exchange.AuthStateHolder
import app.credentials.exchange.ClientHolder
import app.credentials.exchange.ConfigHolder
import app.credentials.exchange.CredentialsApiImpl
import app.credentials.exchange.NetworkHolder
import mail.hosts.HostConfig
import okhttp3.OkHttpClient
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource
import ru.pelraro.credentialsexchanger.data.network.ApiResult
import ru.pelraro.credentialsexchanger.data.network.MailAuthResponse
import ru.pelraro.credentialsexchanger.domain.Client

/**
 * Entry point of the credentials exchanger: holds the network, client and analytics settings
 * (in the holders of app.credentials.exchange) and exchanges VK ID silent tokens for mail
 * credentials, either through a host-supplied [TokenExchanger] or through the mail auth API.
 */
object CredentialsExchanger {

    @Volatile
    private var listener: TokenExchanger? = null

    @Volatile
    private var clientId: String = ""

    fun setAnalytics(analytics: AnalyticsTracker?) {
        ConfigHolder.config = analytics
    }

    fun setHttpClient(httpClient: OkHttpClient?) {
        NetworkHolder.httpClient = httpClient
    }

    fun setProvider(provider: HostConfig) {
        NetworkHolder.authProvider = provider
    }

    fun setClient(client: Client) {
        ClientHolder.client = client
    }

    fun setClientId(clientId: String) {
        this.clientId = clientId
    }

    fun setListener(listener: TokenExchanger?) {
        this.listener = listener
    }

    /** Drops the session of the last exchange. */
    fun reset() {
        AuthSessionHolder.authResponse = null
        AuthSessionHolder.setAuthCallback(null)
        AuthSessionHolder.clearPendingToken()
    }

    /** Drops the session and the token listener. */
    fun clear() {
        reset()
        AuthStateHolder.silentToken = null
        listener = null
    }

    /** Asks the host's listener; null when no listener is set. */
    fun exchangeToken(silentToken: String, uuid: String): TokenExchanger.VkTokensListenerResponse? {
        val result = listener?.onVKIDSignIn(silentToken, uuid) ?: return null
        return when (result) {
            is TokenExchanger.ExchangeResult.Success ->
                TokenExchanger.VkTokensListenerResponse.Success(result.vkAccessToken, result.vkId)
            is TokenExchanger.ExchangeResult.Fail ->
                TokenExchanger.VkTokensListenerResponse.Fail(result.error)
        }
    }

    enum class SocialBindType(val value: String) {
        VK("vk"),
        VK_WITHOUT_BIND("vk_without_bind"),
        VK_BIND_IN_LOGIN_PROMO("vk_bind_in_login_promo"),
        ESIA("esia"),
        UNKNOWN("unknown");

        val stringToken: String get() = value

        companion object {
            fun fromString(value: String?): SocialBindType = entries.firstOrNull { it.value == value } ?: UNKNOWN

            fun fromStringToken(stringToken: String?): SocialBindType = fromString(stringToken)
        }
    }

    /** Host-side exchange of a VK ID silent token. */
    interface TokenExchanger {
        fun onVKIDSignIn(silentToken: String, uuid: String): ExchangeResult

        sealed class ExchangeResult {
            data class Success(val vkAccessToken: String, val vkId: String) : ExchangeResult()
            data class Fail(val error: String) : ExchangeResult()
        }

        sealed class VkTokensListenerResponse {
            data class Success(val vkAccessToken: String, val vkId: String) : VkTokensListenerResponse()
            data class Fail(val error: String) : VkTokensListenerResponse()
        }
    }

    class Builder {
        fun build(): Exchanger = Exchanger(clientId, NetworkHolder.httpClient ?: OkHttpClient())
    }

    /** Signs in to mail with a VK ID silent token through the mail auth API. */
    class Exchanger internal constructor(
        private val clientId: String,
        private val httpClient: OkHttpClient,
    ) {
        fun authWithSilentToken(
            login: String,
            token: String,
            source: JaldeVanSource,
            shouldAddRestoreParamToAuthRequest: Boolean,
        ): VkAuthResult {
            val response = CredentialsApiImpl(SocialBindType.VK, httpClient).loginWithVkId(
                silentToken = login,
                uuid = token,
                clientId = clientId,
                source = source,
                shouldAddRestoreParamDuringRestore = shouldAddRestoreParamToAuthRequest,
                shouldAddRestoreParamDuringAuth = shouldAddRestoreParamToAuthRequest,
            )
            return when (response) {
                is MailAuthResponse.MailAuthSuccess -> {
                    AuthSessionHolder.authResponse = response
                    VkAuthResult.Success(response.vkToken, response.vkId)
                }
                is ApiResult.ApiError -> VkAuthResult.Fail(response.error)
                else -> VkAuthResult.Fail("Unexpected response")
            }
        }
    }
}
