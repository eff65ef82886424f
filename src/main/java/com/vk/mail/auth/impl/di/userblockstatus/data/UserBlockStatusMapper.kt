package com.vk.mail.auth.impl.di.userblockstatus.data

import com.vk.superapp.api.dto.auth.vkidmail.userblocked.model.VkIDMailUserBlockStatusResult
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus

internal class UserBlockStatusMapper {
    fun map(result: VkIDMailUserBlockStatusResult): MailUserBlockedStatus {
        // canUnblock wins over status. An unblockable account always reads as NORMAL, whatever
        // status says.
        return if (result.canUnblock) {
            MailUserBlockedStatus.NORMAL
        } else {
            MailUserBlockedStatus.fromValue(result.status)
        }
    }
}
