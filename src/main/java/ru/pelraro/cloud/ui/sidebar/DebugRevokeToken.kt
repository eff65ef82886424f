/*
 * Debug helpers that pass stored refresh tokens to MailId.refreshToken on a background IO
 * coroutine. One helper uses the token kept in Preferences, the other each token saved for the
 * app's AccountManager accounts; failures are only logged.
 */
package ru.pelraro.cloud.ui.sidebar

import android.accounts.AccountManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.authorization.accountmanager.getMailCloudAccounts
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.id.core.MailId
import vk.team.cloud.logger.facade.CloudLogger

object DebugRevokeToken {

    /**
     * Lives as long as the object and is never cancelled, so both calls return at once and their
     * work runs later off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun revokeCurrentToken(context: Context) {
        val refreshToken = Preferences.getInstance().getRefreshToken()
        scope.launch {
            try {
                // A null stored token makes this throw, and the catch below turns that into a
                // debug log entry.
                MailId.refreshToken(refreshToken!!)
            } catch (e: Throwable) {
                CloudLogger.logDebug(javaClass.name) { e.toString() }
            }
        }
    }

    fun revokeAllToken(context: Context) {
        scope.launch {
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
            for (account in accountManager.getMailCloudAccounts()) {
                try {
                    val authInfo = SessionInfo.getInstance(context).readAuthInfo(account)
                    // Each account is tried separately, so one failing account does not stop the
                    // rest of the loop.
                    MailId.refreshToken(authInfo.refreshToken)
                } catch (e: Throwable) {
                    CloudLogger.logDebug(javaClass.name) { e.toString() }
                }
            }
        }
    }
}
