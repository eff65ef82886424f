/*
 * Immutable account-list screen state: the entries, the account being waited on, dialog flags and
 * the error.
 */
package app.accounts

data class AccountListState(
    val accounts: List<AccountItem> = emptyList(),
    val waitingAccountId: Int? = null,
    val showNotFoundDialog: Boolean = false,
    val showTwoFaDialog: Boolean = false,
    val error: Throwable? = null,
)
