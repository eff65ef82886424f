/*
 * Turns each screen action into state patches with apply, background inputs with execute, or
 * outgoing events with publish, all through the gateway held by the base actor. Several branches
 * read getState to pick a path. As a result, the same action can end the flow in one state variant
 * and fall back to email input in another.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import app.actor.Gateway
import app.actor.GatewayActor
import com.vk.emailforwarding.VkMailRestore
import com.vk.mvi.TaskId

internal class MailRestoreActionHandler(
    gateway: Gateway<MailRestoreMviState, TaskId, MailRestoreInput, MailRestorePatch, MailRestoreEvent>,
) : GatewayActor<MailRestoreMviState, MailRestoreAction, TaskId, MailRestoreInput, MailRestorePatch, MailRestoreEvent>(gateway) {
    override fun process(action: MailRestoreAction) {
        when (action) {
            is MailRestoreAction.ChangeEmail -> {
                apply(MailRestorePatch.ChangeEmail(action.email))
            }

            MailRestoreAction.BackPressed -> {
                // Back closes the flow with Cancel when on email input, or when a completion state
                // was built with closeOnReturnToInputEmail. In any other state, such as RebindVkId
                // or VkIdCompetion, it resets to email input.
                if (getState() is MailRestoreMviState.InputEmail) {
                    publish(MailRestoreEvent.OpenMailRestore(VkMailRestore.Result.Cancel))
                } else if ((getState() as? MailRestoreMviState.RestoreCompetion)?.closeOnReturnToInputEmail == true) {
                    publish(MailRestoreEvent.OpenMailRestore(VkMailRestore.Result.Cancel))
                } else if ((getState() as? MailRestoreMviState.DeletedvkidCompetion)?.closeOnReturnToInputEmail == true) {
                    publish(MailRestoreEvent.OpenMailRestore(VkMailRestore.Result.Cancel))
                } else {
                    apply(MailRestorePatch.InputResetPatch())
                }
            }

            MailRestoreAction.ContinueClick -> {
                // A token from an earlier check is reused only while firstStage is true. With no
                // token, or with firstStage false, the DefaultInput task runs instead of
                // ProceedWithAccount.
                apply(MailRestorePatch.LoadingPatch(true))
                val competion = getState() as? MailRestoreMviState.InputEmail
                val authToken = competion?.checkRestore?.authToken
                    ?.takeIf { competion.firstStage }

                if (authToken != null) {
                    publish(MailRestoreEvent.ProceedWithAccount(authToken))
                } else {
                    execute(MailRestoreInput.DefaultInput())
                }
            }

            MailRestoreAction.ConfirmVkIdTap -> {
                apply(
                    MailRestorePatch.LoadingPatch(true)
                )
                val competion = getState() as? MailRestoreMviState.VkIdCompetion
                // Outside VkIdCompetion the flow ends with an Error result, after the loading
                // patch above has already been applied.
                if (competion == null) {
                    publish(
                        MailRestoreEvent.OpenMailRestore(
                            VkMailRestore.Result.Error(IllegalStateException("Not found sat!"))
                        )
                    )
                    return
                }
                // A missing token becomes an empty string, and that string is what is passed on as
                // sat or to ProceedWithAccount.
                val authToken = competion?.checkRestore?.authToken.orEmpty()
                val jalsaVelInfo = competion?.jalsaVelInfo
                if (jalsaVelInfo != null) {
                    execute(
                        MailRestoreInput.VkIdAuthorized(
                            jalsaVelInfo = jalsaVelInfo,
                            sat = authToken,
                            restoreEnteredEmail = competion.email
                        )
                    )
                } else {
                    publish(MailRestoreEvent.ProceedWithAccount(authToken))
                }
            }

            MailRestoreAction.SwitchVkIdTap -> {
                publish(MailRestoreEvent.OpenMailRestore(VkMailRestore.Result.OpenSwitchVkId))
            }

            MailRestoreAction.NeedHelpTap -> {
                execute(MailRestoreInput.Reset())
            }

            // Both no-access taps lead to the same RebindVkId state, and the presenter logs them
            // as one event type.
            MailRestoreAction.NoPhoneAccessTap -> {
                apply(MailRestorePatch.RebindVkIdPatch())
            }

            MailRestoreAction.NoAccessTap -> {
                apply(MailRestorePatch.RebindVkIdPatch())
            }

            MailRestoreAction.InputEmailFocus -> {
				// ignore
            }
        }
    }
}
