package accountlist

import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo
import ru.pelraro.cloud.ui.auth.model.LastLoginInfo

typealias AccountListItem = account.list.AccountListItem
typealias Account2 = account.list.AccountListItem
typealias AddAccountItem = account.list.AddAccountItem

/** An account row; a non-null lastLoginInfo marks the account signed in last. */
data class AccountItem(
    val isSelected: Boolean,
    val isProgress: Boolean,
    val lastLoginInfo: LastLoginInfo? = null,
    val account: MailAccountInfo,
) : AccountListItem {
    val accountInfo: MailAccountInfo get() = account
}
