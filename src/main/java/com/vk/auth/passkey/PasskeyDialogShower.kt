/*
 * Abstracts a two-button dialog, with separate callbacks for each button, for cancel and for
 * dismiss.
 */
package com.vk.auth.passkey

interface PasskeyDialogShower {
    fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        positiveClickListener: () -> Unit,
        negativeText: String,
        negativeClickListener: () -> Unit,
        cancelable: Boolean,
        cancelListener: () -> Unit,
        dismissListener: () -> Unit
    )
}
