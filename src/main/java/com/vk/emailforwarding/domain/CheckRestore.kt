/*
 * Asks the superapp restore API whether an email can be restored: the enabled option flags become
 * one query string, and the reply is mapped into CheckRestoreResponse.
 */
package com.vk.emailforwarding.domain

import com.vk.emailforwarding.data.CheckRestoreResponse
import com.vk.emailforwarding.data.ShortUserInfo
import com.vk.superapp.bridges.SuperappBridges
import kotlinx.coroutines.rx3.await

internal class CheckRestore {

    suspend operator fun invoke(
        email: String,
        enableAllEmailWithoutBlocked: Boolean,
        enableNpcUnblock: Boolean,
        enableMailVkIdRebind: Boolean,
        enableMrimUnblock: Boolean,
    ): CheckRestoreResponse {
        // Comma-separated list of the enabled restore options
        val hashes = buildString {
            // Each flag before the last adds its name plus a comma, so enabling only the first and
            // third options gives "enable_all_email_without_blocked,enable_mail_vkid_rebind," and
            // no flags give an empty string.
            if (enableAllEmailWithoutBlocked) {
                append(ALL_EMAIL_WITHOUT_BLOCKED)
                append(",")
            }
            if (enableNpcUnblock) {
                append(NPC_UNBLOCK)
                append(",")
            }
            if (enableMailVkIdRebind) {
                append(MAIL_VK_ID_REBIND)
                append(",")
            }
            if (enableMrimUnblock) {
                // MRIM is appended last and without a comma.
                append(MRIM_UNBLOCK)
            }
        }
        // await suspends until the Rx call finishes, and an API error is thrown from here.
        val response = SuperappBridges.superappApi.restore().checkRestore(email, hashes).await()
        return CheckRestoreResponse(
            status = response.status,
            backupEmails = response.restoreInfo?.backupEmails,
            linkedEmails = response.restoreInfo?.linkedEmails,
            uid = response.uid,
            profileUrl = response.profileUrl,
            photo = response.photo,
            userInfo = ShortUserInfo(
                userId = response.user?.userId,
                firstName = response.user?.firstName,
                lastName = response.user?.lastName,
                photoUrl = response.user?.photoUrl,
                photo = response.hasPhoto,
                name = response.user?.name,
            ),
        )
    }

    private companion object {

        const val ALL_EMAIL_WITHOUT_BLOCKED = "enable_all_email_without_blocked"

        const val NPC_UNBLOCK = "enable_npc_unblock"

        const val MAIL_VK_ID_REBIND = "enable_mail_vkid_rebind"

        const val MRIM_UNBLOCK = "enable_mrim_unblock"
    }
}
