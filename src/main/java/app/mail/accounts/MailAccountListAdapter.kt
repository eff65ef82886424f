/*
 * Adapts the generic account list adapter to mail accounts. Each row is built by
 * MailAccountMapper. The add-account button text is passed only when adding is enabled; otherwise
 * it is null.
 */
package app.mail.accounts

import accountlist.ui2.AccountListAdapter
import accountlist.ui2.AccountListCallback
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccount
import strings.StringRes

class MailAccountListAdapter(
    accountList: List<MailAccount>,
    callback: AccountListCallback<MailAccount>,
    isAddAccountEnabled: Boolean,
) : AccountListAdapter<MailAccount>(
    initialAccountList = accountList,
    anotherAccountButtonTextRes = StringRes.addAccount.takeIf { isAddAccountEnabled },
    accountDataMapper = MailAccountMapper(),
    callback = callback,
)
