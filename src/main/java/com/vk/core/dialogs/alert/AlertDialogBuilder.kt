/*
 * A fluent dialog builder that forwards every interface call to one delegate and returns itself,
 * so a chain of calls stays on this wrapper. The delegate is picked once, at construction, and is
 * either VkAlert.Builder or CompatAlertDialogBuilder. setButtons and setCancelable are not part of
 * the shared interface, so they check the delegate's concrete type, and what they do depends on
 * which delegate was picked.
 */
package com.vk.core.dialogs.alert

import android.content.Context
import android.content.DialogInterface
import lego.screen.LegoScreenGate

class AlertDialogBuilder(context: Context) : AlertDialogThemeBuilder<DialogInterface> {

    // Реализация выбирается в зависимости от LegoScreenGate
    private val delegate: AlertDialogThemeBuilder<*> = if (LegoScreenGate.isLegoVisible(context)) {
        VkAlert.Builder(context)
    } else {
        CompatAlertDialogBuilder(context)
    }

    override fun setOnDismissListener(action: (AlertDialogThemeBuilder.DismissReason) -> Unit): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setOnDismissListener(action)
        return this
    }

    override fun setDescription(description: CharSequence): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setDescription(description)
        return this
    }

    override fun setNegativeButton(button: AlertButton): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setNegativeButton(button)
        return this
    }

    /**
     * The delegate is star-projected, so its create result is typed by the upper bound,
     * DialogInterface, and no cast is needed here; a null result passes through unchanged.
     */
    override fun create(): DialogInterface? {
        return delegate.create()
    }

    override fun setPositiveButton(button: AlertButton): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setPositiveButton(button)
        return this
    }

    override fun setNeutralButton(button: AlertButton): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setNeutralButton(button)
        return this
    }

    override fun setDescriptionRes(descriptionRes: Int): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setDescriptionRes(descriptionRes)
        return this
    }

    /**
     * Only a VkAlert.Builder delegate receives these buttons. With the compat delegate this call
     * does nothing, and buttons have to be added through the single-button setters instead.
     */
    fun setButtons(vararg buttons: AlertButton): AlertDialogBuilder {
        (delegate as? VkAlert.Builder)?.setButtons(*buttons)
        return this
    }

    /**
     * Определяет, можно ли закрыть диалог с помощью клика по фону.
     */
    fun setCancelable(cancelable: Boolean): AlertDialogBuilder {
        // Both delegate types expose setCancelable, but not through the shared interface, so each
        // type is matched in its own branch.
        when (delegate) {
            is VkAlert.Builder -> delegate.setCancelable(cancelable)
            is CompatAlertDialogBuilder -> delegate.setCancelable(cancelable)
        }
        return this
    }

    override fun setTitle(title: CharSequence): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setTitle(title)
        return this
    }

    override fun setTitle(titleRes: Int): AlertDialogThemeBuilder<DialogInterface> {
        delegate.setTitle(titleRes)
        return this
    }
}
