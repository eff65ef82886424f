/*
 * Declares the credential-exchange network calls: ESIA OAuth data, VK login from a silent token
 * and uuid, binding the current account, starting a token bind, and OAuth login. Every call except
 * bindWithToken returns its response type directly; bindWithToken reports through an ApiCallback
 * instead.
 */
package app.credentials.exchange

import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource
import ru.pelraro.credentialsexchanger.data.network.ApiCallback
import ru.pelraro.credentialsexchanger.data.network.BindCurrentAccountResponse
import ru.pelraro.credentialsexchanger.data.network.MailAuthResponse
import ru.pelraro.credentialsexchanger.data.network.MailOAuthResponse
import ru.pelraro.credentialsexchanger.data.network.Oauth2EsiaResponse

interface CredentialsApi {
    fun fetchEsiaResponse(): Oauth2EsiaResponse
    fun loginWithVkId(
        silentToken: String,
        uuid: String,
        clientId: String,
        source: JaldeVanSource,
        shouldAddRestoreParamDuringRestore: Boolean,
        shouldAddRestoreParamDuringAuth: Boolean
    ): MailAuthResponse
    fun bindCurrentAccount(accessToken: String, silentToken: String, uuid: String): BindCurrentAccountResponse
    fun bindWithToken(token: String, callback: ApiCallback)
    fun oauthLogin(o2ClientId: String, authUrl: String): MailOAuthResponse
}
