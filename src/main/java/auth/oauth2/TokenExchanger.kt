/*
 * Contract for trading an authorization code plus its code verifier for a token response.
 */
package auth.oauth2

import com.google.api.client.auth.oauth2.TokenResponse
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

interface TokenExchanger {

    suspend fun exchange(oauth2Params: Oauth2Params, code: String, verifier: String): TokenResponse
}
