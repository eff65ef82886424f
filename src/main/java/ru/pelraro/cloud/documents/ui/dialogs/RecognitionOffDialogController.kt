/*
 * Confirmation dialog for turning recognition off that also logs the answer to document analytics.
 * It subscribes to its own result subject when the dialog is bound, and disposes that subscription
 * on dismiss.
 */
package ru.pelraro.cloud.documents.ui.dialogs

import android.app.Dialog
import android.content.Context
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.Analytics.DocumentAnalytics.Action
import ru.pelraro.cloud.databinding.IosTwoButtonDialogBinding
import ru.pelraro.cloud.documents.ui.dialogs.base.IosTwoButtonDialogController

class RecognitionOffDialogController : IosTwoButtonDialogController<Unit>() {

    override fun getTitle(ctx: Context) = ctx.getString(R.string.document_settings_off_title)!!

    override fun getDescription(ctx: Context) =
        HtmlCompat.fromHtml(ctx.getString(R.string.document_settings_off_description), HtmlCompat.FROM_HTML_MODE_LEGACY)!!

    override fun getDeleteText(ctx: Context) = ctx.getString(R.string.yes)!!

    override fun getCancelText(ctx: Context) = ctx.getString(R.string.no)!!

    override fun toResult(binding: IosTwoButtonDialogBinding?) {}


    private var subscription: Disposable? = null

    override fun onBindDialog(
        binding: IosTwoButtonDialogBinding,
        dialogFragment: DialogFragment,
        dialog: Dialog
    ) {
        super.onBindDialog(binding, dialogFragment, dialog)
        // observe() or another getOrCreateSubject call must run before binding, because the
        // subject is not created here and a null subject throws.
        subscription = subject!!.subscribe(::logAction)
    }

    override fun onDismiss(fragment: DialogFragment) {
        // super runs first, so the null event from dismissal reaches logAction, which ignores it,
        // before the subscription is disposed.
        super.onDismiss(fragment)
        subscription?.dispose()
    }

    private fun logAction(result: Pair<Boolean?, Unit>) {
        // The "no" button in the cancel slot emits true and is logged as CANCEL; the "yes" button
        // in the delete slot emits false and is logged as OFF.
        when (result.first) {
            true -> Analytics.getDocumentAnalytics().trackDocumentAction(Action.CANCEL)
            false -> Analytics.getDocumentAnalytics().trackDocumentAction(Action.OFF)
            null -> Unit
        }
    }
}
