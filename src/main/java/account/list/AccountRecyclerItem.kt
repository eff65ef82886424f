/*
 * Holds the state one account row shows: whether it is waiting, whether it is active, optional
 * last-login details, and the account.
 */
package account.list

import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo
import ru.pelraro.cloud.ui.auth.model.LastLoginInfo

data class AccountRecyclerItem (
        val wait: Boolean,
        val active: Boolean,
        val lastLoginInfo: LastLoginInfo? = null,
        val account: MailAccountInfo
        ) : AccountListItem
