package com.vk.auth.passkey

/**
 * Shows a passkey alert dialog: a title, a message, a positive button and an optional negative
 * one, with a listener for each way the dialog can close.
 */
fun interface PasskeyDialog {
    fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        positiveClickListener: (() -> Unit)?,
        negativeText: String?,
        negativeClickListener: (() -> Unit)?,
        cancelable: Boolean,
        cancelListener: (() -> Unit)?,
        dismissListener: (() -> Unit)?,
    )
}
