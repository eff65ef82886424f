package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.auth.restore.RestoreReason
import com.vk.emailforwarding.VkMailRestore
import com.vk.mvi.MviEvent

/** One-off events of the mail restore screen. */
interface MailRestoreEvent : MviEvent {
    class OpenMailRestore(val result: VkMailRestore.Result) : MailRestoreEvent

    class ProceedWithAccount(val authToken: String) : MailRestoreEvent

    class ChooseRestore(val reason: RestoreReason) : MailRestoreEvent

    class ShowError(val error: Throwable) : MailRestoreEvent
}
