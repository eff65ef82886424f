package com.vk.auth.utils

import android.content.Context
import androidx.annotation.StringRes
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog

/** Alert dialogs of the modal sign-in screens, built from string resources. */
object AuthDialogs {

    /** One-button dialog: the button runs [onSelected], closing it any other way runs [onDismiss]. */
    fun showDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButton: Int,
        onDismiss: (() -> Unit)? = null,
        onSelected: (() -> Unit)? = null,
    ) {
        VkBaseAlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> onSelected?.invoke() }
            .setOnCancelListener { onDismiss?.invoke() }
            .show()
    }

    fun showTwoButtonDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButton: Int,
        @StringRes negativeButton: Int,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
    ) {
        VkBaseAlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> onPositive?.invoke() }
            .setNegativeButton(negativeButton) { _, _ -> onNegative?.invoke() }
            .setOnCancelListener { onDismiss?.invoke() }
            .show()
    }
}
