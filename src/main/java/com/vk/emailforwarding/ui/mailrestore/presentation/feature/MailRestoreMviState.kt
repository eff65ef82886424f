package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.emailforwarding.data.CheckRestoreResponse
import com.vk.jalsavel.JalsaVelInfo
import com.vk.mvi.MviState

/** The stages of the mail restore screen; each keeps the email entered. */
sealed class MailRestoreMviState : MviState {

    abstract val email: String

    data class InputEmail(
        override val email: String,
        val loading: Boolean,
        val validEmail: Boolean,
        val checkRestore: CheckRestoreResponse?,
        /** The restore check passed and the next tap goes on with its token. */
        val firstStage: Boolean,
    ) : MailRestoreMviState()

    data class RebindVkId(override val email: String) : MailRestoreMviState()

    data class RestoreCompetion(
        override val email: String,
        val enableMailVkIdRebind: Boolean,
        val checkRestore: CheckRestoreResponse,
        val closeOnReturnToInputEmail: Boolean,
    ) : MailRestoreMviState()

    data class VkIdCompetion(
        val loading: Boolean,
        override val email: String,
        val jalsaVelInfo: JalsaVelInfo?,
        val checkRestore: CheckRestoreResponse,
        val enableMailVkIdRebind: Boolean,
    ) : MailRestoreMviState()

    data class DeletedvkidCompetion(
        override val email: String,
        val checkRestore: CheckRestoreResponse,
        val closeOnReturnToInputEmail: Boolean,
    ) : MailRestoreMviState()
}
