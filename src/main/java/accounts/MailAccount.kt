/*
 * Immutable record of one mail account: its identity, display fields, auth and fail URLs, auth
 * state and authorization flag.
 */
package accounts

import ru.pelraro.credentialsexchanger.data.entity.AuthState

data class MailAccount(
        val id: Int,
        val image: String,
        val authUrl: String,
        val type: String,
        val login: String,
        val name: String,
        val authState: AuthState,
        val failUrl: String,
        val isAuthorized: Boolean
)
