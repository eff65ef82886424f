/*
 * Implements AccountManagerDelegate for the device. Email questions go to the LoginChecker
 * together with the stored Context. Account presence is read from AccountManager.
 */
package accounts3

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

internal class DeviceAccountRepository(
    private val context: Context,
    private val accountLoginChecker: LoginChecker,
    private val accountManager: AccountManager,
    private val accountType: String,
) : AccountManagerDelegate {
    override fun isEmailRegistered(email: String): Boolean {
        return accountLoginChecker.isLoginTaken(context, email)
    }

    override fun checkEmailsExist(emails: List<String>): Map<String, Boolean> {
        return accountLoginChecker.checkEmailsExist(context, emails)
    }

    fun getAccounts(): List<Account> {
        // Returns only accounts of the configured type that are visible to this app's package;
        // hasAccounts is true when this list has at least one entry.
        return accountManager.getAccountsByTypeForPackage(accountType, context.packageName).toList()
    }

    override fun hasAccounts(): Boolean {
        return getAccounts().isNotEmpty()
    }
}
