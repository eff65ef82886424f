/*
 * Handles the confirmation dialog for adding a mini app snippet to a chat. Cancelling the dialog
 * or pressing its negative button reports USER_DENIED for ADD_MINI_APP_SNIPPET_TO_CHAT. The
 * positive button builds the snippet JSON for the peer and passes it, together with the activity,
 * owner id, confirmation flag and dialog, to the owning feature, which launches the request.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.ConfirmDialog
import com.vk.superapp.core.errors.VkAppsErrors
import model.AddToChatAppData

class SnippetDialogListener internal constructor(
    private val owner: AddMiniAppSnippetToChatFeature,
    private val activity: Activity,
    private val ownerId: Long,
    private val peerId: Long,
    private val snippet: AddToChatAppData,
    private val needsConfirmation: Boolean,
    private val dialog: ConfirmDialog
) : ConfirmDialog.Callback {
    /**
     * Dismissing the dialog counts as a refusal, the same as pressing the negative button.
     */
    override fun onCancel() {
        owner.getBridge().sendEventFailed(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, VkAppsErrors.Client.USER_DENIED)
    }

    override fun onNegativeButtonClicked() {
        owner.getBridge().sendEventFailed(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, VkAppsErrors.Client.USER_DENIED)
    }

    override fun onPositiveButtonClicked() {
        val jsonSnippet = owner.buildSnippetJson(peerId, snippet)
        owner.launchSnippetRequest(activity, ownerId, jsonSnippet, needsConfirmation, dialog)
    }
}
