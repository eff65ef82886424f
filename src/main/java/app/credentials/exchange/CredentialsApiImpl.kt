/*
 * Implements CredentialsApi by building one request object per call on the injected OkHttpClient.
 * The synchronous methods call executeSync and map ApiResult.ApiError to the failure variant of
 * their response type, passing along the error and, where the type takes one, the error code. Any
 * other result is cast to the success variant. bindWithToken runs its request with executeAsync
 * and passes the result to the caller's callback. The social bind type comes from the constructor,
 * so every VK login made through one instance uses the same bind type.
 */
package app.credentials.exchange

import app.logging.LogCallbackHolder
import okhttp3.OkHttpClient
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource
import ru.pelraro.credentialsexchanger.data.network.ApiCallback
import ru.pelraro.credentialsexchanger.data.network.ApiResult
import ru.pelraro.credentialsexchanger.data.network.BindCurrentAccountRequest
import ru.pelraro.credentialsexchanger.data.network.BindCurrentAccountResponse
import ru.pelraro.credentialsexchanger.data.network.BindInitRequest
import ru.pelraro.credentialsexchanger.data.network.MailAuthRequest
import ru.pelraro.credentialsexchanger.data.network.MailAuthResponse
import ru.pelraro.credentialsexchanger.data.network.MailOAuthRequest
import ru.pelraro.credentialsexchanger.data.network.MailOAuthResponse
import ru.pelraro.credentialsexchanger.data.network.Oauth2EsiaRequest
import ru.pelraro.credentialsexchanger.data.network.Oauth2EsiaResponse

class CredentialsApiImpl(
    private val socialAuthType: CredentialsExchanger.SocialBindType,
    private val client: OkHttpClient
) : CredentialsApi {
    override fun bindCurrentAccount(
        accessToken: String,
        silentToken: String,
        uuid: String
    ): BindCurrentAccountResponse {
        val request = BindCurrentAccountRequest(client, accessToken, silentToken, uuid)
        // A non-error result has to be the Success variant, because otherwise the as cast throws
        // ClassCastException.
        return when (val response = request.executeSync()) {
            is ApiResult.ApiError -> BindCurrentAccountResponse.Failure(response.error)
            else -> response as BindCurrentAccountResponse.Success
        }
    }

    /**
     * Returns at once without waiting for the request; the outcome reaches the caller only through
     * callback.
     */
    override fun bindWithToken(token: String, callback: ApiCallback) {
        BindInitRequest(client, token).executeAsync(callback)
    }

    /**
     * An ESIA error becomes Oauth2EsiaResult and carries only the error, with no error code.
     */
    override fun fetchEsiaResponse(): Oauth2EsiaResponse {
        val request = Oauth2EsiaRequest(client)
        return when (val response = request.executeSync()) {
            is ApiResult.ApiError -> Oauth2EsiaResponse.Oauth2EsiaResult(response.error)
            else -> response as Oauth2EsiaResponse.Oauth2EsiaSuccess
        }
    }

    override fun loginWithVkId(
        silentToken: String,
        uuid: String,
        clientId: String,
        source: JaldeVanSource,
        shouldAddRestoreParamDuringRestore: Boolean,
        shouldAddRestoreParamDuringAuth: Boolean
    ): MailAuthResponse {
        // Writes one semicolon-separated line (client, uuid, requested scope, bind type, source)
        // to the shared log callback before building the request.
        LogCallbackHolder.callback.invoke("$client ; $uuid ; email,phone,offline ; " + "$socialAuthType ; " + "$source ;")
        // The scope is fixed to email, phone and offline, so no caller can request other
        // permissions here.
        val request = MailAuthRequest(
            client = client,
            silentToken = silentToken,
            uuid = uuid,
            clientId = clientId,
            scope = "email,phone,offline",
            socialAuthType = socialAuthType,
            source = source,
            shouldAddRestoreParamDuringRestore = shouldAddRestoreParamDuringRestore,
            shouldAddRestoreParamDuringAuth = shouldAddRestoreParamDuringAuth
        )
        // An error becomes MailAuthTokens carrying both errorCode and error, so callers can branch
        // on the code.
        return when (val response = request.executeSync()) {
            is ApiResult.ApiError -> MailAuthResponse.MailAuthTokens(
                response.errorCode,
                response.error
            )
            else -> response as MailAuthResponse.MailAuthSuccess
        }
    }

    /**
     * Same mapping as loginWithVkId: an error becomes MailOAuthTokens with its code and message.
     */
    override fun oauthLogin(o2ClientId: String, authUrl: String): MailOAuthResponse {
        val request = MailOAuthRequest(client, o2ClientId, authUrl)
        return when (val response = request.executeSync()) {
            is ApiResult.ApiError -> MailOAuthResponse.MailOAuthTokens(
                response.errorCode,
                response.error
            )
            else -> response as MailOAuthResponse.MailOAuthSuccess
        }
    }
}
