/*
 * Converts an exchange response into an ExchangeVkidResult. The public mapResponse copies the
 * tokens and flags, then maps each ExchangeAccount through the private extension, which derives an
 * AuthState from that account's error string. A missing uid or login becomes an empty string, and
 * a null hasMoreAccounts becomes false. Anything thrown while building the result is returned as
 * Failure instead of propagating.
 */
package app.jaldevan

import ru.pelraro.authorizationsdk.domain.model.exchange.AuthState
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidMailAccount
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import vkidexchange.ExchangeAccount
import vkidexchange.ExchangeResponse

class ExchangeVkidMapper {

    private fun ExchangeAccount.map(): ExchangeVkidMailAccount {
        return ExchangeVkidMailAccount(
            id = id,
            domain = domain,
            firstName = firstName,
            lastName = lastName,
            socialType = socialType,
            avatarUrl = avatarUrl,
            uid = uid ?: "",
            authState = parseAuthState(authError),
            login = login ?: ""
        )
    }

    private fun parseAuthState(authError: String?): AuthState {
        return when {
            // The checks run in order and ignore case, so "2FA" gives TWO_FA, null or "  " gives
            // NONE, and any other text such as "expired" gives UNKNOWN.
            authError.equals("2fa", true) -> AuthState.TWO_FA
            authError.equals("blocked", true) -> AuthState.BLOCKED
            authError.isNullOrBlank() -> AuthState.NONE
            else -> AuthState.UNKNOWN
        }
    }

    fun mapResponse(response: ExchangeResponse): ExchangeVkidResult {
        return try {
            ExchangeVkidResult.Success(
                userId = response.userId,
                accessToken = response.accessToken,
                refreshToken = response.refreshToken,
                accounts = response.accounts.map { it.map() },
                showRecaptcha = response.showRecaptcha,
                hasMoreAccounts = response.hasMoreAccounts ?: false
            )
        } catch (e: Throwable) {
            ExchangeVkidResult.Failure(e)
        }
    }

    companion object
}
