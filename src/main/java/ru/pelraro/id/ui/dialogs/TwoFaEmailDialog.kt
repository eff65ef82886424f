/*
 * Fills a base two-option dialog with the email two-factor title, message and button texts; the
 * positive option navigates along twoFaEmailAction, and the negative option keeps the base
 * behavior.
 */
package ru.pelraro.id.ui.dialogs

import androidx.navigation.fragment.findNavController
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds

internal class TwoFaEmailDialog : BaseTwoOptionsDialog() {

    override val titleRes: Int
        get() = ResourceIds.twoFaEmailTitle
    override val messageRes: Int
        get() = ResourceIds.twoFaEmailMessage
    override val negativeTextRes: Int
        get() = ResourceIds.twoFaEmailNegative
    override val positiveTextRes: Int
        get() = ResourceIds.twoFaEmailPositive

    override fun onPositiveAction() {
        findNavController().navigate(ResourceIdConstants.twoFaEmailAction)
    }
}
