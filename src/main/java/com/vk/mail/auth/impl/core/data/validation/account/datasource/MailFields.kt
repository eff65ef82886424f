/*
 * Holds mail-specific account-validation fields; only redirectUrl and isTwoFaAccount have
 * constructor defaults.
 */
package com.vk.mail.auth.impl.core.data.validation.account.datasource

class MailFields(
    val login: String,
    val redirectType: String?,
    val redirectUrl: String? = null,
    val showBindOffer: Boolean,
    val strategy: String?,
    val softVkid: Boolean,
    val isTwoFaAccount: Boolean = false,
) {
    /**
     * True only when strategy equals "default" exactly, so a null strategy gives false.
     */
    val defaultStrategy get(): Boolean = strategy == "default"

    companion object
}
