/*
 * Picks the login scenario for a successful exchange result: automatic login with one account's
 * token, a choice between accounts, or null when no account is usable.
 */
package app.autologin

import ru.pelraro.authorizationsdk.domain.model.exchange.AuthState
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.social_auth.utils.extractToken
import ru.pelraro.util.log.InternalLogger

/**
 * Helper class for determining the autologin scenario in exchange result:
 *  - autologin
 *  - choose account
 *  - absent (no accounts to autologin)
 * @param[isSocialAccountEnabled] if false, accounts of type "vk" are left out.
 */

class AutologinResolver(
    private val log: InternalLogger,
    private val isSocialAccountEnabled: Boolean
) {
    fun selectAutologin(autologinResult: ExchangeVkidResult.Success) : AutologinResult? {
        if (autologinResult.accounts.isEmpty()) {
            log.d("autologin no accounts! Ignore!")
            return null
        }
        // With social accounts disabled, accounts of type "vk" are dropped first, so a result that
        // holds only those accounts ends as null.
        val accounts = if (isSocialAccountEnabled) {
            autologinResult.accounts
        } else {
            autologinResult.accounts.filter {
                it.type != "vk"
            }
        }
        val account = accounts.firstOrNull()
        val state = account?.authState
        return when {
            // Only a single remaining account in state NONE logs in automatically; a null or blank
            // token from its authUrl gives null, and any other non-empty list, such as two
            // accounts, gives Choice.
            accounts.size == 1 && state == AuthState.NONE -> {
                val token = account!!.authUrl.extractToken()
                if (!token.isNullOrBlank()) {
                    AutologinResult.Auth(
                        login = account.login,
                        agToken = token
                    )
                } else null
            }
            accounts.isEmpty() -> {
                log.d("autologin no available accounts! Ignore!")
                null
            }
            else -> AutologinResult.Choice
        }
    }
}
