/*
 * Inputs for one account-validation call; mailData supplies the mail token and phone
 * code-challenge values.
 */
package com.vk.mail.auth.impl.core.data.validation.account.datasource

import com.vk.mail.auth.validateaccount.MailValidateAccountData

data class ValidateAccountParams(
    val login: String,
    val isLoginPhone: Boolean,
    val mailFlow: Boolean,
    val bindFlow: Boolean,
    val anonymous: Boolean,
    val mailData: MailValidateAccountData,
)
