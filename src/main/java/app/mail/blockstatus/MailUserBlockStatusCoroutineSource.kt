/*
 * Declares a suspending contract that looks up a mail user's blocked status from an email, silent
 * token and token UUID.
 */
package app.mail.blockstatus

import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus

interface MailUserBlockStatusCoroutineSource {
    suspend fun fetchBlockedStatus(
        email: String,
        silentToken: String,
        silentTokenUuid: String,
    ): MailUserBlockedStatus
}
