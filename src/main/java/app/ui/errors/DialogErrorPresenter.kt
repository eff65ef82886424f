/*
 * Shows error alerts and fullscreen error views, picking one of two UI styles from a check on the
 * context made on every call. Each style reports closing through the shared onDismissListener. The
 * themed alert, modal and sheet are stored in a Ref holder only after being built, because close
 * callbacks created earlier read the holder lazily when invoked.
 */
package app.ui.errors

import android.content.Context
import android.content.DialogInterface
import app.auth.error.ErrorInfo
import ids.CommonIds
import com.vk.core.dialogs.alert.AlertButton
import com.vk.core.ui.bottomsheet.I_2
import com.vk.core.ui.bottomsheet.internal.v_2
import com.vk.core.ui.modal.VkModal
import com.vk.core.ui.modal.b_2
import errors2.ErrorLayout
import kotlin.jvm.internal.Ref

/**
 * Open for subclassing; the default dismiss listener does nothing.
 */
open class DialogErrorPresenter(
    context: Context,
    onDismissListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { },
) : BaseErrorPresenter(context, onDismissListener) {

    override fun showAlert(data: ErrorInfo.TitledError) {
        if (com.vk.superapp.ui.i_2.a.b(context)) {
            showThemedAlert(data)
        } else {
            showPlainAlert(data)
        }
    }

    override fun showFullscreen(data: ErrorInfo.DialogError) {
        if (com.vk.superapp.ui.i_2.a.b(context)) {
            showFullscreenModal(data)
        } else {
            showFullscreenSheet(data)
        }
    }

    private fun showThemedAlert(data: ErrorInfo.TitledError) {
        // The holder lets the OK button's lambda reach the dialog produced at the end of the
        // builder chain and pass it to onDismissListener.
        val dialogRef = Ref.ObjectRef<DialogInterface?>()
        val context = context
        val presenter = this
        dialogRef.element = com.vk.core.dialogs.alert.a_2(context)
            .setTitle(data.title)
            .b(data.message)
            .e(
                AlertButton.b_2(
                    buttonTitle = context.getString(CommonIds.ok),
                    onClick = {
                        dialogRef.element?.dismiss()
                        presenter.onDismissListener.onDismiss(dialogRef.element)
                    },
                )
            )
            .a { _ ->
                presenter.onDismissListener.onDismiss(dialogRef.element)
            }
            .d()
    }

    // The OK button's lambda is empty; onDismissListener goes straight to the builder instead of
    // being called by hand as in showThemedAlert.
    private fun showPlainAlert(data: ErrorInfo.TitledError) {
        com.vk.core.dialogs.alert.base.c_2.a_2(context)
            .setTitle(data.title)
            .setMessage(data.message)
            .setPositiveButton(CommonIds.ok) { _, _ -> }
            .setOnDismissListener(onDismissListener)
            .show()
    }

    private fun showFullscreenModal(data: ErrorInfo.DialogError) {
        val modalRef = Ref.ObjectRef<VkModal?>()
        val errorLayout = ErrorLayout(
            context,
            data,
            {
                // Null-safe, so a call before modalRef is filled at the end does nothing.
                modalRef.element?.d()
            },
        )
        // Reports dismissal with null rather than a DialogInterface.
        val vkModal = VkModal(
            mode = VkModal.Mode.FullScreen,
            modalContent = b_2.b_3(errorLayout).a(),
            onDismissListener = { onDismissListener.onDismiss(null) },
        )
        vkModal.k(context, "FullscreenErrorView")
            .X9(false)
        modalRef.element = vkModal
    }

    private fun showFullscreenSheet(data: ErrorInfo.DialogError) {
        // Same pattern as the modal: the layout's close callback dismisses the sheet through the
        // holder, filled only after the builder chain returns.
        val bottomSheetRef = Ref.ObjectRef<I_2?>()
        val errorLayout = ErrorLayout(
            context,
            data,
            {
                bottomSheetRef.element?.dismissAllowingStateLoss()
            },
        )
        val bottomSheet = com.vk.superapp.ext.d_2.a(
            I_2.b_2(context),
        )
            .i(v_2())
            .T(true)
            .V(false)
            .p0(onDismissListener)
            .B(false)
            .Q0(errorLayout, true)
            .W0("FullscreenErrorView")
        bottomSheetRef.element = bottomSheet
    }
}
