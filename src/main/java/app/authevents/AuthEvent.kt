/*
 * Sealed set of authentication outcomes: a success wrapping an AuthResult, a login request
 * carrying an optional access token, utility tokens and flags, and an error built either from
 * explicit values or from a JSON object.
 */
package app.authevents

import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.api.models.AuthResult
import org.json.JSONObject

sealed class AuthEvent {

    class AuthEventSuccess(val authResult: AuthResult) : AuthEvent()

    class AuthEventLogin(
        val showLoginPassword: Boolean,
        val accessToken: String?,
        private val utilityTokens: UtilityTokens,
        val forceDeactivated: Boolean = false
    ) : AuthEvent()

    class AuthEventError(
        val text: String,
        val status: String,
        private val payload: String?,
        private val requestId: String
    ) : AuthEvent() {

        companion object AuthEventErrorFactory {
            fun createEmpty(): AuthEventError {
                // Built from an empty JSON object, so every field takes the fallback of the JSON
                // constructor below.
                return AuthEventError(JSONObject())
            }
        }

        /**
         * Reads fields through optString and optJSONObject, so absent keys do not throw; payload
         * stays null unless the key holds a JSON object, and is otherwise kept as its string form.
         */
        constructor(jsonData: JSONObject) : this(
            text = jsonData.optString("text"),
            status = jsonData.optString("status"),
            payload = jsonData.optJSONObject("payload")?.toString(),
            requestId = jsonData.optString("request_id")
        )
    }
}
