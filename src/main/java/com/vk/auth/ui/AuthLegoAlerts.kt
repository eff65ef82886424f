/*
 * Shows an alert dialog with up to three optional buttons and passes each click, back press or
 * outside tap to caller callbacks. show builds one button for each non-null text. It places the
 * buttons in a fixed default layout or in a caller-given order, then creates the dialog and stores
 * it so the button lambdas can dismiss it. All button handlers and the dismiss hook share one
 * boolean flag, so dismissListener runs at most once per show call.
 */
package com.vk.auth.ui

import android.content.Context
import android.content.DialogInterface
import com.vk.core.dialogs.alert.AlertButton
import com.vk.core.dialogs.alert.AlertDialogBuilder
import com.vk.core.dialogs.alert.AlertDialogThemeBuilder
import kotlin.jvm.internal.Ref

object AuthLegoAlerts {

    /**
     * Keys of the button map in show; their declaration order is also the fallback order for types
     * missing from buttonOrder.
     */
    enum class ButtonType {
        POSITIVE,
        NEGATIVE,
        DESTRUCTIVE
    }

    /**
     * A button exists only when its text is non-null, so a listener without text is never
     * attached. The negative button always uses the Neutral style, and the destructive button is
     * always a NegativeButton.
     */
    fun show(
        context: Context,
        title: String? = null,
        message: String,
        positiveText: String? = null,
        positiveClickListener: (() -> Unit)? = null,
        positiveButtonStyle: AlertButton.Style = AlertButton.Style.Neutral,
        negativeText: String? = null,
        negativeClickListener: (() -> Unit)? = null,
        destructiveText: String? = null,
        destructiveClickListener: (() -> Unit)? = null,
        cancelListener: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        buttonOrder: List<ButtonType>? = null,
    ) {
        // Click lambdas read this box when they are invoked, not when they are built, which is why
        // the dialog can be stored in it after the buttons exist.
        val dialogRef = Ref.ObjectRef<DialogInterface?>()
        // Whichever path handles the dismissal first sets this; later paths see true and skip
        // their callbacks.
        val handledRef = Ref.BooleanRef()
        val builder = AlertDialogBuilder(context).apply {
            setDescription(message)
            title?.let(::setTitle)
            // Types without text map to null, so the lookups below return null for buttons that
            // were not requested.
            mapOf(
                ButtonType.POSITIVE to positiveText?.let {
                    createButton(
                        dialogRef = dialogRef,
                        handledRef = handledRef,
                        dismissListener = dismissListener,
                        text = it,
                        clickListener = positiveClickListener,
                        style = positiveButtonStyle,
                    )
                },
                ButtonType.NEGATIVE to negativeText?.let {
                    createButton(
                        dialogRef = dialogRef,
                        handledRef = handledRef,
                        dismissListener = dismissListener,
                        text = it,
                        clickListener = negativeClickListener,
                        style = AlertButton.Style.Neutral,
                    )
                },
                ButtonType.DESTRUCTIVE to destructiveText?.let {
                    AlertButton.NegativeButton(it) {
                        onDestructiveClick(destructiveClickListener, dialogRef, handledRef, dismissListener)
                    }
                },
            ).also { buttons ->
                if (buttonOrder == null) {
                    // Default layout: a destructive button takes the negative slot and pushes the
                    // plain negative button into the neutral slot. With all three texts, the
                    // result is destructive=negative, negative=neutral, positive=positive.
                    val destructiveButton = buttons[ButtonType.DESTRUCTIVE]
                    if (destructiveButton != null) {
                        buttons[ButtonType.DESTRUCTIVE]?.let(::setNegativeButton)
                        buttons[ButtonType.NEGATIVE]?.let(::setNeutralButton)
                    } else {
                        buttons[ButtonType.NEGATIVE]?.let(::setNegativeButton)
                    }
                    buttons[ButtonType.POSITIVE]?.let(::setPositiveButton)
                } else {
                    // Types missing from buttonOrder follow in their declaration order
                    val order = (buttonOrder + ButtonType.entries).distinct()
                    // Example: buttonOrder [NEGATIVE] with only positive and negative text gives
                    // order [NEGATIVE, POSITIVE, DESTRUCTIVE]. DESTRUCTIVE maps to null and is
                    // dropped, so setButtons receives negative then positive.
                    val orderedButtons = order.mapNotNull(buttons::get)
                    setButtons(*orderedButtons.toTypedArray())
                }
            }
            // Runs for every dismiss reason, including dismissals caused by button clicks; the
            // shared flag keeps cancelListener from firing after a click.
            setOnDismissListener { reason: AlertDialogThemeBuilder.DismissReason ->
                handleCancel(cancelListener, handledRef, dismissListener, reason)
            }
        }
        dialogRef.element = builder.create()
    }

    /**
     * Chooses the button class from the style and wires each class to its own click handler; all
     * of these handlers run the same steps.
     */
    private fun createButton(
        dialogRef: Ref.ObjectRef<DialogInterface?>,
        handledRef: Ref.BooleanRef,
        dismissListener: (() -> Unit)?,
        text: String,
        clickListener: (() -> Unit)?,
        style: AlertButton.Style,
    ) = when (style) {
        AlertButton.Style.Neutral -> AlertButton.NeutralButton(text) {
            onNeutralClick(clickListener, dialogRef, handledRef, dismissListener)
        }

        AlertButton.Style.Negative -> AlertButton.NegativeButton(text) {
            onNegativeClick(clickListener, dialogRef, handledRef, dismissListener)
        }

        AlertButton.Style.Primary -> AlertButton.PrimaryButton(text) {
            onPrimaryClick(clickListener, dialogRef, handledRef, dismissListener)
        }
    }

    /**
     * Runs the caller's listener, then dismisses the dialog if one was stored, then claims the
     * shared flag so dismissListener fires only if no other path has run it already.
     */
    private fun onDestructiveClick(
        clickListener: (() -> Unit)?,
        dialogRef: Ref.ObjectRef<DialogInterface?>,
        handledRef: Ref.BooleanRef,
        dismissListener: (() -> Unit)?,
    ) {
        clickListener?.invoke()
        dialogRef.element?.dismiss()
        if (!handledRef.element) {
            handledRef.element = true
            dismissListener?.invoke()
        }
    }

    /**
     * Same steps as onDestructiveClick, used by Neutral-style buttons.
     */
    private fun onNeutralClick(
        clickListener: (() -> Unit)?,
        dialogRef: Ref.ObjectRef<DialogInterface?>,
        handledRef: Ref.BooleanRef,
        dismissListener: (() -> Unit)?,
    ) {
        clickListener?.invoke()
        dialogRef.element?.dismiss()
        if (!handledRef.element) {
            handledRef.element = true
            dismissListener?.invoke()
        }
    }

    /**
     * Same steps, used by Negative-style buttons from createButton.
     */
    private fun onNegativeClick(
        clickListener: (() -> Unit)?,
        dialogRef: Ref.ObjectRef<DialogInterface?>,
        handledRef: Ref.BooleanRef,
        dismissListener: (() -> Unit)?,
    ) {
        clickListener?.invoke()
        dialogRef.element?.dismiss()
        if (!handledRef.element) {
            handledRef.element = true
            dismissListener?.invoke()
        }
    }

    /**
     * Same steps, used by Primary-style buttons.
     */
    private fun onPrimaryClick(
        clickListener: (() -> Unit)?,
        dialogRef: Ref.ObjectRef<DialogInterface?>,
        handledRef: Ref.BooleanRef,
        dismissListener: (() -> Unit)?,
    ) {
        clickListener?.invoke()
        dialogRef.element?.dismiss()
        if (!handledRef.element) {
            handledRef.element = true
            dismissListener?.invoke()
        }
    }

    /**
     * The reason is received but not checked; only the shared flag decides whether the callbacks
     * run.
     */
    private fun handleCancel(
        cancelListener: (() -> Unit)?,
        handledRef: Ref.BooleanRef,
        dismissListener: (() -> Unit)?,
        reason: AlertDialogThemeBuilder.DismissReason,
    ) {
        // cancelListener runs only when no button click handled the dismissal, such as back
        // presses or outside taps. Skipped when a button click already consumed the flag.
        if (!handledRef.element) {
            handledRef.element = true
            cancelListener?.invoke()
            dismissListener?.invoke()
        }
    }

}
