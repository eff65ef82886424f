package ru.pelraro.cloud.documents.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.databinding.IosTwoButtonDialogBinding
import ru.pelraro.cloud.documents.ui.dialogs.base.IosTwoButtonDialogController
import kotlin.jvm.Transient

/**
 * Confirmation dialog whose result is the Bundle of arguments given to the hosting fragment, so
 * the caller gets back whatever it passed in.
 */
class DeleteConfirmationDialogController : IosTwoButtonDialogController<Bundle>() {
    /**
     * Not serialized with the controller; it is filled again each time the dialog is created.
     */
    @Transient
    private var arguments: Bundle? = null

    /**
     * Empty until onBindDialog has run, or when the fragment was given no arguments.
     */
    override fun toResult(binding: IosTwoButtonDialogBinding?) = arguments ?: Bundle()

    override fun getTitle(ctx: Context): String = ctx.getString(2132083876)

    override fun getDescription(ctx: Context): String = ctx.getString(2132083874)

    override fun getDeleteText(ctx: Context): String = ctx.getString(2132083875)

    override fun getCancelText(ctx: Context): String = ctx.getString(2132083877)

    override fun onBindDialog(binding: IosTwoButtonDialogBinding, dialogFragment: DialogFragment, dialog: Dialog) {
        super.onBindDialog(binding, dialogFragment, dialog)
        // Copies the fragment arguments after base setup so toResult can return them.
        this.arguments = dialogFragment.arguments
    }
}
