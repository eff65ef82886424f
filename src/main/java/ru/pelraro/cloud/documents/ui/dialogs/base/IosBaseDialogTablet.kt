/*
 * Plain dialog-fragment form of the bottom-sheet variant: the same controller from the arguments
 * builds the content, using a rounded dialog style and no bottom-sheet setup.
 */
package ru.pelraro.cloud.documents.ui.dialogs.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.documents.dialogs.OneButtonControllerHolder
import app.documents.dialogs.OneButtonDialogs
import ru.pelraro.cloud.R

class IosBaseDialogTablet : DialogFragment(), OneButtonControllerHolder {

    override lateinit var controller: OneButtonController<*, *>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when no arguments bundle was set.
        val arguments = this.arguments!!
        controller = arguments.getSerializable(OneButtonDialogs.controllerKeyName) as OneButtonController<*, *>
        setStyle(STYLE_NORMAL, R.style.CloudTheme_RoundedDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Here the controller is notified before the base dismissal runs, which is the reverse of
        // the bottom-sheet order.
        controller.onDismiss(this)
        super.onDismiss(dialog)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        controller.createView(this, dialog)
    }
}
