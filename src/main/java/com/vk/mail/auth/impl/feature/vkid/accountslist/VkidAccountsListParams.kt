/*
 * Launch arguments for the accounts list: an optional email and the accounts to show first.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import com.vk.mail.auth.impl.core.domain.vkidaccounts.model.JalraTecAccount

data class VkidAccountsListParams(
    val email: String?,
    val initialAccounts: List<JalraTecAccount>,
)
