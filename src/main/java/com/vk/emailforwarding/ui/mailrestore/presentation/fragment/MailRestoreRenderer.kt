/*
 * Routes each EmailState to the one renderer field declared for its subtype, passing the shared
 * Unit content along, and forwards clear to all five renderers so cancelling this object cancels
 * every one. Note that IdleState goes to the field named rebindVkId.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.fragment

import mvi.binding.MviRenderer
import com.vk.mvi.Cancellable
import auth.email.EmailState

class MailRestoreRenderer(
    val inputEmail: MviRenderer<Unit, EmailState.InputEmail> = MviRenderer(),
    val rebindVkId: MviRenderer<Unit, EmailState.IdleState> = MviRenderer(),
    val restoreCompletion: MviRenderer<Unit, EmailState.RestoreCompletion> = MviRenderer(),
    val vkIdCompletion: MviRenderer<Unit, EmailState.VkIdCompletion> = MviRenderer(),
    val deletedvkidCompletion: MviRenderer<Unit, EmailState.DeletedvkidCompletion> = MviRenderer()
) : Cancellable {

    fun render(content: Unit, state: EmailState) {
        // Exactly one renderer receives update per call; the other four are left untouched, so a
        // state change does not reset them.
        when (state) {
            is EmailState.InputEmail -> inputEmail.update(content, state)
            is EmailState.IdleState -> rebindVkId.update(content, state)
            is EmailState.RestoreCompletion -> restoreCompletion.update(content, state)
            is EmailState.VkIdCompletion -> vkIdCompletion.update(content, state)
            is EmailState.DeletedvkidCompletion -> deletedvkidCompletion.update(content, state)
        }
    }

    /**
     * Clears all five renderers in declaration order, whichever state was last rendered.
     */
    override fun clear() {
        inputEmail.clear()
        rebindVkId.clear()
        restoreCompletion.clear()
        vkIdCompletion.clear()
        deletedvkidCompletion.clear()
    }

}
