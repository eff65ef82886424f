/*
 * Defines the mail-accounts data operations: obtaining a silent token for a mail address and
 * loading the mail accounts bound to the VK ID.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.data

import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccounts
import auth.token5.SilentTokenResult

interface MailAccountsRepository {

    suspend fun getJalsaVelToken(email: String?, redirectDomain: String?, sid: String?): SilentTokenResult

    suspend fun getMailAccListByVkid(): MailAccounts
}
