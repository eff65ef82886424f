/*
 * Plain dialog host for a controller, used on tablets: onCreate reads the controller back from the
 * arguments, setupDialog lets it build the view, and dismissal is reported to it. onCreate must
 * run first because the controller is lateinit.
 */
package app.documents.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.ui.dialogs.base.OneButtonController

class OneButtonDialog : DialogFragment(), OneButtonControllerHolder {
    override lateinit var controller: OneButtonController<*, *>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = requireArguments().getSerializable(OneButtonDialogs.controllerKeyName) as OneButtonController<*, *>
        setStyle(STYLE_NORMAL, R.style.Theme_App_DialogFragment)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Unlike the bottom sheet, the controller is notified before the superclass handles
        // dismissal.
        controller.onDismiss(this)
        super.onDismiss(dialog)
    }

    /**
     * Overriding setupDialog touches a restricted library API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        controller.createView(this, dialog)
    }
}
