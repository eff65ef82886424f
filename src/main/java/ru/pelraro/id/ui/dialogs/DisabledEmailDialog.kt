package ru.pelraro.id.ui.dialogs

import androidx.navigation.fragment.findNavController
import resources.Ids
import resources.Strings

/**
 * Title, message and both button texts all come from the disabled-email string set.
 */
class DisabledEmailDialog : BaseTwoOptionsDialog() {

    override fun getTitleRes(): Int = Strings.mail_id_dialog_disabled_email_title
    override fun getMessageRes(): Int = Strings.mail_id_dialog_disabled_email_message
    override fun getNegativeTextRes(): Int = Strings.mail_id_dialog_disabled_email_negative_button
    override fun getPositiveTextRes(): Int = Strings.mail_id_dialog_disabled_email_positive_button

    /**
     * Only the positive button navigates, to the OTP auth fragment; the negative path is left to
     * the base dialog.
     */
    override fun onPositiveAction() = findNavController().navigate(Ids.action_disabledEmailDialog_to_otpAuthFragment)
}
