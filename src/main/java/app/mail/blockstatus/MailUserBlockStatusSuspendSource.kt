/*
 * Declares a suspending contract for fetching a user's blocked status, with the same signature as
 * the coroutine source.
 */
package app.mail.blockstatus

import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus

interface MailUserBlockStatusSuspendSource {
    suspend fun fetchBlockedStatus(
        email: String,
        silentToken: String,
        silentTokenUuid: String,
    ): MailUserBlockedStatus
}
