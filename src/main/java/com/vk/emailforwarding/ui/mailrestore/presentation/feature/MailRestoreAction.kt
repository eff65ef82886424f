/*
 * Lists the user inputs the mail-restore screen can send. Only ChangeEmail carries data, and it is
 * also marked as a task action; the other inputs are singleton objects.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.mvi.MviAction
import com.vk.mvi.MviTaskAction

sealed interface MailRestoreAction : MviAction {
	object BackPressed : MailRestoreAction
	object InputEmailFocus : MailRestoreAction
	class ChangeEmail(val email: String) : MviTaskAction, MailRestoreAction
	object ContinueClick : MailRestoreAction
	object NoAccessTap : MailRestoreAction
	object NoPhoneAccessTap : MailRestoreAction
	object NeedHelpTap : MailRestoreAction
	object SwitchVkIdTap : MailRestoreAction
	object ConfirmVkIdTap : MailRestoreAction
}
