/*
 * Converts an UnblockStatus into a MailUserBlockedStatus.
 */
package com.vk.mail.auth.impl.di.userblockstatus.data

import auth.unblock.UnblockStatus
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus

internal class UserBlockStatusMapper {
    fun map(result: UnblockStatus): MailUserBlockedStatus {
        // canUnblock takes priority. If it is true the result is NORMAL whatever status holds;
        // otherwise fromValue decides.
        return if (result.canUnblock) {
            MailUserBlockedStatus.NORMAL
        } else {
            MailUserBlockedStatus.fromValue(result.status)
        }
    }
}
