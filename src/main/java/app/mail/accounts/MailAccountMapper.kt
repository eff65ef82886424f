/*
 * Converts a mail account into a list item with name, email, avatar, an optional status subtitle
 * and a badge icon.
 */
package app.mail.accounts

import accountlist.ui2.AccountItem
import accountlist.ui2.AccountMapper
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccount
import icons.IconResources
import strings.StringRes

class MailAccountMapper : AccountMapper<MailAccount> {
    override fun map(data: MailAccount): AccountItem = AccountItem(
        accountName = data.fullName,
        accountSubtitle = data.email,
        accountExtraSubtitle = when {
            // A block counts only when unblocking is impossible, and it takes precedence over the
            // second factor; a null blocked or canUnblock true falls through.
            data.blocked?.canUnblock == false -> StringRes.accountBlocked
            data.secondFactor == true -> StringRes.accountSecondFactor
            else -> null
        },
        accountAvatarUrl = data.avatarUrl,
        accountBadgeIconRes = when {
            // Same precedence as the subtitle, but falls back to the default icon instead of null.
            data.blocked?.canUnblock == false -> IconResources.accountBlocked
            data.secondFactor == true -> IconResources.accountSecondFactor
            else -> IconResources.accountDefault
        },
    )
}
