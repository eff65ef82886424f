/*
 * Bottom-sheet dialog fragment that hands its content and dismiss handling to a serializable
 * controller read from the fragment arguments. onCreate must find that controller under
 * OneButtonDialogs.controllerKeyName before setupDialog or onDismiss run, because both use it.
 * setupDialog has the controller build the view, then sets up its bottom-sheet parent and
 * behavior.
 */
package ru.pelraro.cloud.documents.ui.dialogs.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import app.documents.dialogs.OneButtonControllerHolder
import app.documents.dialogs.OneButtonDialogs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.resolveViewWithBottomSheetBehavior
import ru.pelraro.cloud.utils.setupBottomSheetParent

class IosBaseDialog : BottomSheetDialogFragment(), OneButtonControllerHolder {

    override lateinit var controller: OneButtonController<*, *>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without arguments, so callers must always pass
        // the controller bundle.
        val arguments = this.arguments!!
        controller = arguments.getSerializable(OneButtonDialogs.controllerKeyName) as OneButtonController<*, *>
        setStyle(STYLE_NORMAL, R.style.CloudTheme_RoundedBottomSheetDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The controller is told about the dismissal only after the base class has handled it.
        controller.onDismiss(this)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val view = controller.createView(this, dialog)
        val parent = view.parent as ViewGroup
        setupBottomSheetParent(this, parent, view, 12)
        resolveViewWithBottomSheetBehavior(this, view)
    }
}
