/*
 * Shows common API errors either as an alert dialog with a title, a message and one positive
 * button, or as a fullscreen bottom sheet that is not draggable and not cancelable. Both paths
 * report closing to the same dismiss listener, whose default has an empty body, as does the
 * positive-button handler.
 */
package com.vk.auth.commonerror.delegate

import strings.ConfigItem

import android.content.Context
import android.content.DialogInterface

import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.view.components.layout.VkCoordinatorLayout.ContentBehavior
import com.vk.superapp.ext.BottomSheetExt

import errorevents.UiEvents
import errorviews.FullscreenErrorView

public class DefaultCommonApiErrorViewDelegate(
    context: Context,
    onDismissListener: DialogInterface.OnDismissListener
        = DialogInterface.OnDismissListener { dismissHandler(it) }
) : BaseCommonApiErrorViewDelegate(context, onDismissListener) {

    private companion object {

        private fun positiveClickHandler(di: DialogInterface, i: Int) {}

        private fun dismissHandler(di: DialogInterface) {}
    }

    override fun showAlert(data: UiEvents.AlertData) {
        VkBaseAlertDialog.Builder(context)
            .setTitle(data.title)
            .setMessage(data.message)
            .setPositiveButton(ConfigItem.positiveButtonText) { di, i ->
                positiveClickHandler(
                    di,
                    i
                )
            }
            .setOnDismissListener(onDismissListener)
            .show()
    }

    override fun showFullscreen(data: UiEvents.FullscreenData) {
        // Declared before the view so the view's close callback can capture it; if that callback
        // ran before the assignment below, the null check would make it do nothing.
        var sheet: BottomSheet? = null
        val view = FullscreenErrorView(context, data) { sheet?.dismissAllowingStateLoss() }
        // On dismissal the shared listener receives the sheet's dialog, or null when there is no
        // sheet or no dialog.
        sheet = BottomSheetExt.applyDefaultStyle(ModalBottomSheet.Builder(context))
            .setContentBehavior(ContentBehavior())
            .setFullscreen(true)
            .setDraggable(false)
            .setOnDismissListener { onDismissListener.onDismiss(sheet?.dialog) }
            .setCancelable(false)
            .setContentView(view, true)
            .show("FullscreenErrorView")
    }
}
