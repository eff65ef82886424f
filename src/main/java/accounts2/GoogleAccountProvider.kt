/*
 * Supplies the device's accounts of type com.google from AccountManager, querying again on each
 * supplier call and turning any failure into a logged empty array.
 */
package accounts2

import android.accounts.Account
import android.accounts.AccountManager
import ru.pelraro.util.log.Logger

class GoogleAccountProvider(
    baseLogger: Logger,
    accountManager: AccountManager,
) : AccountProvider {
    private val logger = baseLogger.createLogger("GoogleAccountProvider")

    /**
     * The lambda captures accountManager, so each invocation runs a fresh query.
     */
    override val accountsSupplier: () -> Array<Account> = { accountManager.fetchAccounts() }

    private fun AccountManager.fetchAccounts(): Array<Account> {
        return try {
            // A null result throws here and is caught below, so callers never receive null.
            getAccountsByType("com.google")!!
        } catch (e: Throwable) {
            logger.e(e.message.orEmpty(), e)
            emptyArray<Account>()
        }
    }
}
