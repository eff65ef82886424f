/*
 * Converts one list element into the row data bound on each bind.
 */
package accountlist.ui2

interface AccountMapper<AccountData> {
    fun map(data: AccountData): AccountItem
}
