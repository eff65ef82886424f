/*
 * Account list adapter of VKID type that starts with an empty list. It maps rows with
 * AccountsListItemMapper and passes the given callback to the base.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import accountlist.ui2.AccountListAdapter
import accountlist.ui2.AccountListCallback
import listtype.AccountListType
import auth.vkid2.VkidAccountUiData

class VkidAccountsListAdapter(
    callback: AccountListCallback<VkidAccountUiData>
) : AccountListAdapter<VkidAccountUiData>(
    emptyList(),
    AccountListType.VKID,
    AccountsListItemMapper(),
    callback
)
