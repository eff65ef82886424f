/*
 * Orders loaded accounts around the one marked as last login: if that login used a mail auth type
 * it goes first, otherwise it goes last with an AddAccountItem placed just before it. Both
 * comparators rank on a Boolean, where false sorts before true, and sortedWith keeps the original
 * order among equal items.
 */
package ru.pelraro.cloud.presentation.auth

import accountlist.AccountItem
import accountlist.AccountListItem
import accountlist.AddAccountItem
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo

class AccountSorter {

    class LastLoginComparator<T> : Comparator<T> {
        override fun compare(p0: T, p1: T): Int = compareValues(
            //p0 - not last login
            (p0 as AccountItem).lastLoginInfo == null,

            //p1 - not last login
            (p1 as AccountItem).lastLoginInfo == null
        )
    }

    class NoLastLoginComparator<T> : Comparator<T> {
        override fun compare(p0: T, p1: T): Int = compareValues(
            //p0 - last login
            (p0 as AccountItem).lastLoginInfo != null,

            //p1 - last login
            (p1 as AccountItem).lastLoginInfo != null
        )
    }

    fun sortAccounts(accounts: List<AccountItem>): List<AccountListItem> {
        // Zero or one account, or no last-login mark at all, returns the input unchanged with no
        // AddAccountItem added.
        if (accounts.size <= 1 || accounts.none { it.lastLoginInfo != null }) return accounts
        return when {
            hasMailAccounts(accounts) -> accounts.sortedWith(
                LastLoginComparator()
            ).toMutableList()

            else -> accounts.sortedWith(
                NoLastLoginComparator()
            ).toMutableList<AccountListItem>().apply {
                // At least two items exist here, so size - 1 is a valid index: [A, B(last), C]
                // sorts to [A, C, B] and becomes [A, C, Add, B].
                add(size - 1, AddAccountItem())
            }
        }
    }

    private fun hasMailAccounts(accounts: List<AccountItem>) = when {
        accounts.isEmpty() -> false
        else               -> accounts.any {
            it.lastLoginInfo?.authType == AuthInfo.AuthType.MAILAPP
                    || it.lastLoginInfo?.authType == AuthInfo.AuthType.MAIL
        }
    }
}
