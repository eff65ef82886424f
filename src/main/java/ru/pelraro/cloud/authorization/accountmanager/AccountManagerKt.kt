/*
 * AccountManager extensions that find this app's accounts and choose one by stored email or by a
 * current-account flag; because they are top-level and @Synchronized, all three lock the same
 * AccountManagerKt class.
 */
@file:JvmName("AccountManagerKt")

package ru.pelraro.cloud.authorization.accountmanager

import android.accounts.Account
import android.accounts.AccountManager

@Synchronized
fun AccountManager.findAccountByEmail(email: String?): Account? {
    if (email != null) {
        getMailCloudAccounts().forEach {
            val userEmail = getUserData(it, "user_email")
            if (userEmail.equals(email, ignoreCase = true)) {
                return it
            }
        }
    }
    return null
}

@Synchronized
fun AccountManager.getMailCloudAccounts(): Array<Account> {
    // Account type and package are both "ru.pelraro.cloud", so only this app's accounts are returned.
    return getAccountsByTypeForPackage("ru.pelraro.cloud", "ru.pelraro.cloud")
}

@Synchronized
fun AccountManager.getCurrentAccount(): Account? {
    val accounts = getMailCloudAccounts()
    accounts.forEach { account ->
        val currentAuthAccount = getUserData(account, "current_auth_account")
        // An account is current when its flag reads "true" in any letter case, or when it is the
        // only account and has no flag; two accounts with no flag give null.
        if ((accounts.size == 1 && currentAuthAccount == null) || currentAuthAccount.toBoolean()) {
            return account
        }
    }
    return null
}
