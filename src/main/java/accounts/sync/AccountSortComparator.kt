/*
 * Orders accounts by descending sortKey, because o2's key is compared against o1's.
 */
package accounts.sync

import app.auth.mapper.AccountData

class AccountSortComparator : Comparator<AccountData> {

    override fun compare(o1: AccountData, o2: AccountData): Int {
       return compareValues(a = o2.sortKey(), b = o1.sortKey())
    }
}
