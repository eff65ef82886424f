/*
 * Results the accounts list can report: success, opening a blocked account, or entering a phone
 * number with an email that may be null.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import app.auth.base.AuthResult2

sealed interface VkIdAccountsListAction : AuthResult2 {
    data object Success : VkIdAccountsListAction
    data class OpenBlockedAccount(val email: String) : VkIdAccountsListAction
    data class EnterPhone(val email: String?) : VkIdAccountsListAction
}
