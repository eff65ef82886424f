/*
 * Shows a bottom sheet that asks the user to confirm the given phone number. Its two buttons are
 * handed to a PhoneConfirmationPresenter built for the same sid and phone: confirming starts phone
 * validation, and the negative button opens phone entry. Dismissing the sheet or tapping its end
 * icon runs one shared close action. That action either finishes the activity or only dismisses
 * the sheet, depending on the flag the caller passes to show.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import android.view.View
import attrs.AttrResources
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.superapp.ext.wrap
import com.vk.superapp.ui.DeviceTypeHelper
import icons.IconResources
import resources.ResourceIds

internal class PhoneConfirmationModal(
    private val phone: String,
    private val sid: String
) {

    private fun invokeAction(function: () -> Unit) = function()

    /**
     * The view argument is ignored; only the function is called.
     */
    private fun invokeOnClick(function: () -> Unit, view: View) = function()

    // Either closes the whole activity or only the sheet, depending on the caller's choice
    private fun dismissOrFinish(finishActivityOnDismiss: Boolean, activity: Activity, dialog: BottomSheet?) {
        if (finishActivityOnDismiss) {
            activity.finish()
        } else {
            dialog?.dismiss()
        }
    }

    fun show(
        activity: Activity,
        finishActivityOnDismiss: Boolean
    ) {
        val presenter = PhoneConfirmationPresenter(sid, phone, activity)
        // dialog is declared before the sheet is built so the closeSheet lambda can capture it. It
        // stays null until show returns, so if the lambda runs earlier the safe call on dialog
        // does nothing.
        var dialog: BottomSheet? = null

        val closeSheet: () -> Unit = {
            dismissOrFinish(finishActivityOnDismiss, activity, dialog)
        }

        dialog = BottomSheet.Builder(activity, presenter.getAskNumberScreenData())
            .wrap()
            .setIcon(activity.getTintedDrawable(IconResources.headerIcon, AttrResources.headerIconTint))
            .setEndIcon(activity.getTintedDrawable(IconResources.endIcon, AttrResources.endIconTint))
            .setOnDismissListener { invokeAction(closeSheet) }
            .setOnEndIconClickListener { view -> invokeOnClick(closeSheet, view) }
            .setTitle(
                activity.getString(
                    ResourceIds.phoneConfirmationTitle,
                    VkPhoneFormatUtils.formatPhone(phone, DeviceTypeHelper.getDeviceType(activity))
                )
            )
            .centerTitle()
            .setSubtitle(activity.getString(ResourceIds.phoneConfirmationSubtitle))
            .setPositiveButton(ResourceIds.phoneConfirmationConfirm, presenter::openPhoneValidationScreen)
            .setNegativeButton(ResourceIds.useAnotherPhone, presenter::openEnterPhoneScreen)
            .show("PhoneConfirmation")
    }
}
