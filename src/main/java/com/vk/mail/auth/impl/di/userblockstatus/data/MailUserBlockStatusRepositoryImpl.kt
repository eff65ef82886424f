/*
 * Fetches a user's block status as a suspend call. The Rx result of checkEmailByToken is awaited
 * and then converted to MailUserBlockedStatus by UserBlockStatusMapper.
 */
package com.vk.mail.auth.impl.di.userblockstatus.data

import app.mail.blockstatus.MailUserBlockStatusCoroutineSource
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus
import com.vk.superapp.api.contract.EmailApi
import kotlinx.coroutines.rx3.await

internal class MailUserBlockStatusRepositoryImpl(
    private val vkIdMail: EmailApi
) : MailUserBlockStatusCoroutineSource {
    private val userBlockStatusMapper = UserBlockStatusMapper()

    /**
     * All arguments are passed through unchanged. A failed request throws from await
     * instead of returning a status.
     */
    override suspend fun fetchBlockedStatus(
        email: String,
        silentToken: String,
        silentTokenUuid: String
    ): MailUserBlockedStatus {
        val result = vkIdMail.checkEmailByToken(
            email = email,
            silentToken = silentToken,
            uuid = silentTokenUuid
        ).await()

        // Uses the same mapper as the Rx repository, so both sources turn a response into the same
        // status.
        return userBlockStatusMapper.map(result)
    }
}
