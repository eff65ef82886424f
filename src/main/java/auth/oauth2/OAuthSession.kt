/*
 * Runs one OAuth authorization-code flow with PKCE. The verifier and state are random per instance
 * unless injected. authUrl sends the verifier's challenge and the state, shouldOverrideUrl accepts
 * only a redirect that returns that state, and exchangeCode sends the code and verifier to the
 * TokenExchanger. Each step must use the same session.
 */
package auth.oauth2

import android.net.Uri
import android.util.Base64
import com.google.api.client.auth.oauth2.TokenResponse
import java.security.MessageDigest
import java.security.SecureRandom
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.yandex.domain.AuthorizationSession
import ru.pelraro.network.utils.device.DeviceInfoProvider

class OAuthSession(
    private val oauth2Params: Oauth2Params,
    private val deviceProvider: DeviceInfoProvider,
    private val tokenExchange: TokenExchanger,
    private val verifier: String = randomState(),
    private val state: String = randomState(),
) : AuthorizationSession {

    override val params get() = oauth2Params

    override fun shouldOverrideUrl(uri: Uri): Boolean {
        val redirectUri = Uri.parse(params.redirectUri)
        // A redirect without a state parameter is never intercepted, even when scheme, authority
        // and path match.
        val requestedState = uri.getQueryParameter("state") ?: return false
        // Paths must match exactly, and the state bytes are compared with MessageDigest.isEqual.
        return uri.scheme == redirectUri.scheme &&
            uri.authority == redirectUri.authority &&
            uri.path == redirectUri.path &&
            MessageDigest.isEqual(state.toByteArray(), requestedState.toByteArray())
    }

    override suspend fun exchangeCode(code: String): TokenResponse {
        return tokenExchange.exchange(params, code, verifier)
    }

    override val authUrl: String get() {
        // The challenge is unpadded URL-safe Base64 of the SHA-256 of the verifier, matching the
        // method S256.
        val codeChallenge = MessageDigest.getInstance("SHA-256")
            .digest(verifier.toByteArray())
            .let { Base64.encodeToString(it, BUFFER_SIZE) }
        return Uri.parse(params.authServerUrl)
            .buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", params.clientId)
            .appendQueryParameter("redirect_uri", params.redirectUri)
            .appendQueryParameter("code_challenge", codeChallenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .appendQueryParameter("state", state)
            .appendQueryParameter("device_id", deviceProvider.deviceId)
            .appendQueryParameter(
                "device_name",
                deviceProvider.model + " " + deviceProvider.os + " " + deviceProvider.osVersion
            )
            .appendQueryParameter("force_confirm", "yes")
            .apply {
                // A null or empty login hint adds no parameter, and an empty scope is likewise
                // left out.
                params.loginHint?.takeIf { it.isNotEmpty() }?.let {
                    appendQueryParameter("login_hint", it)
                }
            }
            .apply { params.scope.takeIf { it.isNotEmpty() }?.let { appendQueryParameter("scope", it) } }
            .build().toString()
    }

    companion object {
        /**
         * Base64 flags for no padding, no line wrapping and the URL-safe alphabet, used for the
         * challenge and the random strings.
         */
        private const val BUFFER_SIZE = Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE

        private fun randomState(): String {
            // 32 random bytes encode to 43 characters without padding.
            val randomBytes = ByteArray(32).apply { SecureRandom().nextBytes(this) }
            return Base64.encodeToString(randomBytes, BUFFER_SIZE)
        }
    }
}
