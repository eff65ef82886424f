/*
 * Shows a bottom sheet with retry and cancel buttons. showSheet binds the buttons, shows the sheet
 * and keeps it so the buttons can dismiss it. Each button calls its own callback first and then
 * dismisses. The dismiss listener calls onDismiss without checking whether a button already
 * reported, so a tap can be followed by onDismiss as well.
 */
package com.vk.superapp.browser.internal.ui.sheet

import res.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.ext.wrap

class VkOrderRetryPurchaseSheetDialog(
        private val context: Context,
        private val callback: RetryCallback
) {

    private var sheet: BottomSheet? = null

    /**
     * Колбэк для информирования, что был был подтвержден или отменен диалог
     */
    interface RetryCallback {
        /**
         * Called from the sheet's dismiss listener, whatever closed the sheet.
         */
        fun onDismiss()
        fun onRetry()
        fun onCancel()
    }

    fun showSheet() {
        val view = LayoutInflater.from(context).inflate(R.layout.order_retry_purchase_sheet, null, false)
        bindView(view)
        val builder = ModalBottomSheet.Builder(context)
                .setCustomView(view)
                .wrap()
                .setOnDismissListener { callback.onDismiss() }
                .show("retry_purchase")

        sheet = builder
    }

    private fun bindView(view: View) {
        val cancelButton = view.findViewById<Button>(R.id.retry_cancel_button)
        val confirmButton = view.findViewById<Button>(R.id.retry_button)

        // The callback runs before dismiss, so onCancel or onRetry reaches the caller ahead of any
        // onDismiss.
        cancelButton.setOnClickListener {
            callback.onCancel()
            sheet?.dismiss()
        }
        confirmButton.setOnClickListener {
            callback.onRetry()
            sheet?.dismiss()
        }
    }

    companion object {
    }
}
