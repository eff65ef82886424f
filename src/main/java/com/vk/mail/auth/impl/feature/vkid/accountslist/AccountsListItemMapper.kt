/*
 * Turns account UI data into a list row showing the name, the masked phone as subtitle and the
 * avatar URL. Every row gets the fixed VK ID badge, offset 5 dp to the left.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import accountlist.ui2.AccountItem
import accountlist.ui2.AccountMapper
import icons.IconResources
import auth.vkid2.VkidAccountUiData

internal class AccountsListItemMapper : AccountMapper<VkidAccountUiData> {
    override fun map(data: VkidAccountUiData): AccountItem {
        return AccountItem(
            accountName = data.name,
            accountSubtitle = data.maskedPhone,
            accountExtraSubtitle = null,
            accountAvatarUrl = data.avatarUrl,
            accountBadgeIconRes = IconResources.vkidBadge,
            accountBadgeLeftOffsetDp = 5f
        )
    }
}
