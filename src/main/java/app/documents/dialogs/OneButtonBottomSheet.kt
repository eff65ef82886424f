/*
 * Bottom-sheet host for a controller: onCreate reads the controller back from the arguments,
 * setupDialog lets it build the view, and dismissal is reported to it. onCreate must run before
 * the other two, since the controller is lateinit.
 */
package app.documents.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.ui.dialogs.base.OneButtonController

class OneButtonBottomSheet : BottomSheetDialogFragment(), OneButtonControllerHolder {
    override lateinit var controller: OneButtonController<*, *>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold the controller under the shared key, as createAndShow puts it;
        // otherwise requireArguments or the cast throws.
        controller = requireArguments().getSerializable(OneButtonDialogs.controllerKeyName) as OneButtonController<*, *>
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Here the controller is told after the superclass handles dismissal.
        controller.onDismiss(this)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        controller.createView(this, dialog)
    }
}
