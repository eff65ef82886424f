/*
 * Adapts the builder from AlertDialogs to the shared builder contract. The setters forward text,
 * resources and wrapped click callbacks to it. The cancelable flag is kept here and applied to the
 * dialog that create obtains. Each button callback just runs the button's onClick, and the dismiss
 * listener always reports TOUCH_OUTSIDE.
 */
package com.vk.core.dialogs.alert

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.vk.core.dialogs.alert.base.AlertDialogs

/**
 * Если [LegoScreenGate.isLegoVisible => false], то будет использоваться [AlertDialog].
 */
@Suppress("UNUSED_PARAMETER")
internal class CompatAlertDialogBuilder(context: Context) : AlertDialogThemeBuilder<AlertDialog> {

    private val builder = AlertDialogs.BaseAlertDialogBuilder(context)

    /**
     * Used only in create, as cancel-on-touch-outside; it defaults to true.
     */
    private var cancelable: Boolean = true

    override fun create(): AlertDialog? {
        // The dialog comes from the builder's show call; if that yields null, create returns null
        // and the cancel setting is never applied.
        val dialog = builder.show() ?: return null
        dialog.setCanceledOnTouchOutside(cancelable)
        return dialog
    }

    override fun setPositiveButton(button: AlertButton): CompatAlertDialogBuilder = apply {
        // The listener's dialog and index arguments are handed on but not used; the handler runs
        // onClick whatever withDismiss is set to.
        builder.setPositiveButton(button.text) { di, _ -> onPositiveClick(button, di) }
    }

    override fun setNegativeButton(button: AlertButton): CompatAlertDialogBuilder = apply {
        builder.setNegativeButton(button.text) { di, _ -> onNegativeClick(button, di) }
    }

    /**
     * Определяет, можно ли закрыть диалог с помощью клика по фону.
     */
    fun setCancelable(cancelable: Boolean): CompatAlertDialogBuilder = apply {
        this.cancelable = cancelable
    }

    override fun setDescriptionRes(descriptionRes: Int): CompatAlertDialogBuilder = apply {
        builder.setMessage(descriptionRes)
    }

    override fun setDescription(description: CharSequence): CompatAlertDialogBuilder = apply {
        builder.setMessage(description)
    }

    override fun setNeutralButton(button: AlertButton): CompatAlertDialogBuilder = apply {
        builder.setNeutralButton(button.text) { di, _ -> onNeutralClick(button, di) }
    }

    /**
     * There is no explicit return type; apply makes it CompatAlertDialogBuilder, which satisfies
     * the interface through a covariant return.
     */
    override fun setOnDismissListener(action: (AlertDialogThemeBuilder.DismissReason) -> Unit) = apply {
        builder.setOnDismissListener { onDismiss(action, it) }
    }

    override fun setTitle(titleRes: Int): CompatAlertDialogBuilder = apply {
        builder.setTitle(titleRes)
    }

    override fun setTitle(title: CharSequence): CompatAlertDialogBuilder = apply {
        builder.setTitle(title)
    }

    private fun onPositiveClick(
        button: AlertButton,
        di: DialogInterface,
    ) {
        button.onClick.invoke()
    }

    private fun onNegativeClick(
        button: AlertButton,
        di: DialogInterface,
    ) {
        button.onClick.invoke()
    }

    private fun onNeutralClick(
        button: AlertButton,
        di: DialogInterface,
    ) {
        button.onClick.invoke()
    }

    private fun onDismiss(
        action: (AlertDialogThemeBuilder.DismissReason) -> Unit,
        di: DialogInterface?,
    ) {
        // Every dismissal is reported as TOUCH_OUTSIDE, whatever caused it.
        action.invoke(AlertDialogThemeBuilder.DismissReason.TOUCH_OUTSIDE)
    }
}
