/*
 * Defines the state changes the reducer accepts. The empty classes are plain markers; the others
 * carry a new email, the loading flag, a check response or session info.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.emailforwarding.data.CheckRestoreResponse
import com.vk.mvi.MviPatch
import com.vk.jalsavel.JalsaVelInfo

internal sealed interface MailRestorePatch : MviPatch {
    class InputResetPatch() : MailRestorePatch
    class ResetEmailPatch() : MailRestorePatch
    class RebindVkIdPatch() : MailRestorePatch
    class DeletedVkIdPatch() : MailRestorePatch
    class RestoreCompetionPatch() : MailRestorePatch
    /**
     * A null jalsaVelInfo means there is no active session. The presenter records this as
     * IS_ACTIVE_SESSION=false.
     */
    class VkIdCompetionPatch(val jalsaVelInfo: JalsaVelInfo?) : MailRestorePatch
    /**
     * Only ChangeEmail is a data class, so two instances with the same email compare equal.
     */
    data class ChangeEmail(val email: String) : MailRestorePatch
    class LoadingPatch(val loading: Boolean) : MailRestorePatch
    class CheckResponsePatch(val checkRestore: CheckRestoreResponse) : MailRestorePatch
}
