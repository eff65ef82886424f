/*
 * Supplies the title, message and two button labels that a two-option dialog shows for a disabled
 * email, and turns the positive choice into navigation along the action to the one-time-password
 * auth screen; the negative choice is not overridden here.
 */
package ru.pelraro.id.ui.dialogs

import androidx.navigation.fragment.findNavController
import resources.Ids
import resources.Strings

class DisabledEmailDialog : BaseTwoOptionsDialog() {

    override val titleRes: Int get() = Strings.mail_id_dialog_disabled_email_title
    override val messageRes: Int get() = Strings.mail_id_dialog_disabled_email_message
    override val negativeTextRes: Int get() = Strings.mail_id_dialog_disabled_email_negative_button
    override val positiveTextRes: Int get() = Strings.mail_id_dialog_disabled_email_positive_button

    override fun onPositiveAction() = findNavController().navigate(Ids.action_disabledEmailDialog_to_otpAuthFragment)
}
