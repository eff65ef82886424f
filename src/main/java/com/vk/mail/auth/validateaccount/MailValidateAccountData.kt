/*
 * Holds the three strings that each MailValidateAccountApi call returns.
 */
package com.vk.mail.auth.validateaccount

data class MailValidateAccountData(
    val agToken: String,
    val codeChallenge: String,
    val codeChallengeMethod: String
)
