/*
 * Shows a blocking alert built from a custom layout whose close button is the path that dismisses
 * it and then runs the caller's onClose.
 */
package com.vk.auth.verification.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import com.vk.core.dialogs.alert.base.AlertDialogs
import g8.LayoutIds
import g8.ViewIds

internal object CloseDialog {

    @JvmStatic
    fun show2(activity: Activity, onClose: () -> Unit) {
        val dialogBuilder = AlertDialogs.BaseAlertDialogBuilder(activity)
        // Нельзя закрыть при нажатии на тень.
        dialogBuilder.setCancelable(false)

        val rootView: ViewGroup = activity.window.decorView.findViewById(android.R.id.content)
        // Passing rootView with attachToRoot false gives the inflated layout proper layout params
        // without adding it to the activity's content.
        val view = activity.layoutInflater.inflate(LayoutIds.layout_pass_verification_dialog_close, rootView, false)
        val dialog = dialogBuilder.setView(view).show()

        // The listener dismisses the dialog itself before calling onClose.
        view.findViewById<Button>(ViewIds.close_dialog_button).setOnClickListener {
            dialog.dismiss()
            onClose()
        }
    }
}
