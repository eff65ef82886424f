/*
 * Events passed to every view holder the adapter creates.
 */
package accountlist.ui2

interface AccountListCallback<AccountData> {
    fun onAccountSelected(data: AccountData)

    fun onAnotherAccountClick()
}
