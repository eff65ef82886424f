/*
 * Turns network failures and the response of a silent-token exchange into AuthResult2 outcomes.
 * mapAuthData first requires a user id and a non-blank VK access token, then looks at the first
 * account of type "e" only. It returns success, a blocked user or an error depending on which URLs
 * that account carries. mapNetError is independent and maps each failure kind one to one.
 */
package auth.mapper

import auth.model.AuthResult2
import auth.model.AuthResult2.AuthError2
import auth.model2.JaldeVanData
import network3.ApiResult
import ru.pelraro.util.log.InternalLogger

internal class AuthDataMapper(baseLogger: InternalLogger) {
    private val logger = baseLogger.createLogger(tag = "JaldeVanDataMapper")

    private fun getSessionParams(): List<Pair<String, String>> =
        listOf("mob_json" to "1", "oauth2" to "1", "simple" to "1")

    internal fun mapNetError(netError: ApiResult.Failure): AuthError2 {
        return when (netError) {
            is ApiResult.Failure.UnknownError -> AuthError2.UnknownError
            is ApiResult.Failure.NetworkError -> AuthError2.NetworkError
            is ApiResult.Failure.ApiError -> AuthError2.ApiError(netError.swaStatus)
        }
    }

    internal fun mapAuthData(data: JaldeVanData, silentToken: String): AuthResult2 {
        val userId = data.vkUserId?.toLong()
        val vkAccessToken = data.vkAccessToken
        if (userId == null || vkAccessToken.isNullOrBlank()) {
            logger.w("UserId or VK access token is null!")

            return AuthError2.UnknownError
        }

        // Only the first account with type "e" is used; any further matching accounts and all
        // other types are ignored.
        val globAcc = data.accounts.find { it.type == ACCOUNT_TYPE_E }

        if (globAcc == null) {
            logger.w("No accounts found for the given silent token!")

            return AuthResult2.NoAccounts
        }

        // The auth URL is checked before the fail URL, so an account carrying both is treated as a
        // success, not as blocked.
        if (globAcc.authUrl != null) {
            logger.i("Credentials were successfully obtained.")

            // A missing login is passed on as an empty string rather than failing the result.
            return AuthResult2.Success(
                globAcc.login ?: "",
                globAcc.authUrl,
                vkAccessToken,
                silentToken,
                userId,
                getSessionParams()
            )
        }

        if (globAcc.failUrl != null) {
            logger.i("The given user is blocked.")

            return AuthResult2.BlockedUser(
                userId,
                vkAccessToken,
                globAcc.authError ?: "",
                globAcc.blockReason ?: "",
                globAcc.failUrl
            )
        }

        // Reached only when the chosen account has neither an auth URL nor a fail URL.
        logger.i("No fail url was obtained for the blocked user.")

        return AuthError2.NoFailUrlError
    }

    companion object {
        private const val ACCOUNT_TYPE_E = "e"
    }
}
