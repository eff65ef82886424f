/*
 * Abstracts where device accounts come from, exposed as a supplier function.
 */
package accounts2

import android.accounts.Account

interface AccountProvider {
    val accountsSupplier: () -> Array<Account>
}
