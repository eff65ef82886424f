/*
 * Drives a two-button dialog whose confirm slot is the save view and whose body holds a
 * recognition switch, with text taken from string resources. onBindDialog lets the base controller
 * set up first, then seeds the switch from fragment arguments built by createArguments. When the
 * dialog is resolved, toResult reports the switch state as the Boolean result, so the value the
 * user leaves on the switch is what callers receive.
 */
package ru.pelraro.cloud.documents.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.databinding.DocumentRecognitionDialogBinding
import ru.pelraro.cloud.documents.ui.dialogs.base.TwoButtonController

class DocumentRecognitionController : TwoButtonController<Boolean, DocumentRecognitionDialogBinding>() {
    override val layoutId: Int = 2131624233

    override fun bindView(view: View): DocumentRecognitionDialogBinding = DocumentRecognitionDialogBinding.bind(view)

    /**
     * The base class's delete slot is filled by the save view here.
     */
    override fun getDeleteView(binding: DocumentRecognitionDialogBinding): TextView = binding.documentSheetDialogSave

    override fun getCancelView(binding: DocumentRecognitionDialogBinding): TextView = binding.documentSheetDialogCancel

    fun getSettingsView(binding: DocumentRecognitionDialogBinding): TextView = binding.documentSheetDialogSetting

    override fun getTitleView(binding: DocumentRecognitionDialogBinding): TextView = binding.titleView

    override fun getTitle(ctx: Context): CharSequence = ctx.getString(2132083914)

    /**
     * False when no binding is available.
     */
    override fun toResult(binding: DocumentRecognitionDialogBinding?) = binding?.recognitionSwitch?.isChecked ?: false

    override fun getDeleteText(ctx: Context): CharSequence = ctx.getString(2132083916)

    override fun getCancelText(ctx: Context): CharSequence = ctx.getString(2132083917)

    override fun getDescription(ctx: Context): CharSequence = ctx.getString(2132083913)

    override fun getDescriptionView(binding: DocumentRecognitionDialogBinding): TextView = binding.documentSheetDialogRecognitionDescription

    override fun onBindDialog(binding: DocumentRecognitionDialogBinding, dialogFragment: DialogFragment, dialog: Dialog) {
        super.onBindDialog(binding, dialogFragment, dialog)
        // Example: arguments built with initialState = true tick the switch. Missing arguments or
        // a missing key leave it unchecked, since both fall back to false.
        binding.recognitionSwitch.isChecked = dialogFragment.arguments?.getBoolean("initial state", false) ?: false
    }

    /**
     * Builds the arguments Bundle read by onBindDialog under the same keys.
     */
    companion object ArgumentsFactory {
        /**
         * The key strings must match those read in onBindDialog. Renaming one here without the
         * reader quietly yields the default value.
         */
        fun createArguments(needDoc: Boolean, initialState: Boolean): Bundle = Bundle().apply {
            putBoolean("doc to menu", needDoc)
            putBoolean("initial state", initialState)
        }
    }
}
