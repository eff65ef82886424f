/*
 * Tracks whether any account of this app's type is marked as a web beta account. The flag is
 * stored in AccountManager user data and the answer is cached in memory. Reads load the cache
 * lazily, and setWebBetaAccount writes the flag and empties the cache so the next read reloads it.
 */
package ru.pelraro.cloud.beta

import android.accounts.Account
import android.accounts.AccountManager
import java.util.concurrent.atomic.AtomicReference
import ru.pelraro.cloud.authorization.accountmanager.findAccountByEmail

class WebBetaProvider(
    private val accountManager: AccountManager,
) {
    /**
     * A null value means not loaded yet. It is filled on the first isWebBetaSession call, and
     * cleared by setWebBetaAccount.
     */
    private val webBetaCache = AtomicReference<Boolean?>()

    private fun loadWebBetaFlag(): Boolean {
        val accounts: Array<Account> = accountManager.getAccountsByTypeForPackage(
            "ru.pelraro.cloud",
            "ru.pelraro.cloud"
        )
        // True if at least one account's web_beta_account value parses as true, ignoring case; a
        // missing value counts as false.
        val isWebBeta = accounts.firstOrNull { account ->
            accountManager.getUserData(account, "web_beta_account")?.toBoolean() == true
        } != null

        webBetaCache.set(isWebBeta)

        return isWebBeta
    }

    fun setWebBetaAccount(email: String, webBeta: Boolean) {
        val account = accountManager.findAccountByEmail(email)
        accountManager.setUserData(
            account,
            "web_beta_account",
            webBeta.toString()
        )
        webBetaCache.set(null)
    }

    fun isWebBetaSession(): Boolean = webBetaCache.get() ?: loadWebBetaFlag()
}
