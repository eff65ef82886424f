/*
 * Puts a coroutine block-status source behind the suspend interface. It passes the email, the
 * silent token and its UUID through unchanged and returns the source's MailUserBlockedStatus as it
 * is.
 */
package app.mail.auth

import app.mail.blockstatus.MailUserBlockStatusCoroutineSource
import app.mail.blockstatus.MailUserBlockStatusSuspendSource
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus

internal class SuspendUserBlockStatusRepositoryImpl(
    private val repository: MailUserBlockStatusCoroutineSource
) : MailUserBlockStatusSuspendSource {
    override suspend fun fetchBlockedStatus(
        email: String,
        silentToken: String,
        silentTokenUuid: String
    ): MailUserBlockedStatus {
        return repository.fetchBlockedStatus(email, silentToken, silentTokenUuid)
    }
}
