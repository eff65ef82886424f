/*
 * Builds a popup dialog from one shared layout, while subclasses supply the title, the message,
 * the optional button texts and colors, and the callback hooks. onCreateDialog inflates the layout
 * and sizes the window. It then colors the title and message, sets up the two buttons only when at
 * least one has text, and always runs the close-button setup last. Colors come from the Colors
 * resource IDs when colors is non-null, and from theme attributes otherwise. onStart and onDismiss
 * forward the fragment lifecycle to the onDialogStart and onDialogDismissed hooks.
 */
package ru.pelraro.ui.alert

import app.R
import theme.R as ThemeR

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment

import ru.pelraro.android_utils.SystemUtils
import ru.pelraro.ui.utils.resolveThemeColor

abstract class BasePopupDialog : DialogFragment() {

    /**
     * Each field is a color resource ID that is resolved through Context.getColor, not a ready
     * color value.
     */
    data class Colors(
        val titleColor: Int,
        val popupMessageColor: Int,
        val firstButtonTextColor: Int,
        val secondButtonTextColor: Int,
        val imageTintColor: Int
    )

    open val backgroundRes: Int = R.drawable.alert_dialog_bg
    open val colors: Colors? = null

    abstract val title: String
    abstract val message: CharSequence
    /**
     * A resolved color int that initButton applies after the Colors or theme color, so a non-null
     * value overrides both.
     */
    protected open val firstButtonTextColor: Int? = null
    /**
     * Falls back to the first button's override unless a subclass gives its own.
     */
    protected open val secondButtonTextColor: Int?
        get() = firstButtonTextColor
    open val firstButtonText: String? = null
    open val secondButtonText: String? = null

    open fun onFirstButtonShown() {}
    open fun onFirstButtonClick() {}
    open fun onSecondButtonShown() {}
    open fun onSecondButtonClick() {}
    /**
     * When this returns true, a button click cancels the dialog before the button's click hook
     * runs.
     */
    open fun shouldDismissOnButtonClick() = true
    open fun onCloseButtonShown() {}
    open fun onCloseClick() {}

    open fun onDialogStart() {}
    open fun onDialogDismissed() {}

    open fun hasCloseButton() = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val contentView =
            layoutInflater.inflate(R.layout.alert_dialog, null).apply {
                setBackgroundResource(backgroundRes)
            }
        val dialog: Dialog = Dialog(context).apply {
            setContentView(contentView)

            // Tablets get a fixed width from a dimension resource, while other devices stretch the
            // window to full width.
            val isTablet = SystemUtils.isTablet(context)
            if (isTablet) {
                window?.apply {
                    attributes?.width = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_size)
                }
            } else {
                window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Makes the window's own background transparent so that only the backgroundRes
            // drawable on the content view shows.
            window?.decorView?.background?.alpha = 0
        }

        val titleView = contentView.findViewById<TextView>(R.id.alertTitle).apply {
            text = title
        }

        // With colors set, the resource ID is resolved; without it, the colorIntroText theme
        // attribute is used.
        colors?.let { title ->
            titleView.setTextColor(requireContext().getColor(title.titleColor))
        } ?: run {
            titleView.setTextColor(requireContext().resolveThemeColor(ThemeR.attr.colorIntroText))
        }

        val messageView = contentView.findViewById<TextView>(R.id.alertMessage).apply {
            text = message
        }
        colors?.let { messageColor ->
            messageView.setTextColor(requireContext().getColor(messageColor.popupMessageColor))
        } ?: run {
            messageView.setTextColor(requireContext().resolveThemeColor(ThemeR.attr.colorIntroText))
        }

        // The container is shown if either text is non-empty, and each button then hides itself
        // when its own text is empty. For example, first "OK" and second null shows the container
        // with only the first button.
        if (firstButtonText.isNullOrEmpty().not() || secondButtonText.isNullOrEmpty().not()) {
            contentView.findViewById<ViewGroup>(R.id.alertButtonsContainer).visibility = View.VISIBLE
            initFirstButton(contentView)
            initSecondButton(contentView)
        } else {
            contentView.findViewById<ViewGroup>(R.id.alertButtonsContainer).visibility = View.GONE
        }

        // Runs whether or not any button is shown, so the close button's tint and visibility are
        // always set.
        initCloseButton(contentView, dialog)

        return dialog
    }

    private fun initCloseButton(contentView: View, dialog: Dialog) {
        val imageView = contentView.findViewById<ImageButton>(R.id.alertCloseButton)
        // The tint is applied before the visibility check, so it is set even when the button ends
        // up hidden.
        colors?.let { colorRes ->
            ImageViewCompat.setImageTintList(
                imageView,
                ColorStateList.valueOf(requireContext().getColor(colorRes.imageTintColor))
            )
        } ?: run {
            ImageViewCompat.setImageTintList(
                imageView,
                ColorStateList.valueOf(
                    requireContext().resolveThemeColor(ThemeR.attr.colorControlNormal)
                )
            )
        }

        if (hasCloseButton()) {
            imageView.setOnClickListener {
                // The cancel is requested before onCloseClick runs.
                dialog.cancel()
                onCloseClick()
            }
            imageView.visibility = View.VISIBLE
            onCloseButtonShown()
        } else {
            imageView.visibility = View.GONE
        }
    }

    /**
     * Shows the button and wires its click and shown hooks only for non-empty text; otherwise it
     * hides the button and calls neither hook.
     */
    private fun initButton(
        button: Button,
        buttonText: String?,
        textColor: Int?,
        onButtonClick: () -> Unit,
        onButtonShown: () -> Unit
    ) {
        if (buttonText.isNullOrEmpty().not()) {
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                if (shouldDismissOnButtonClick()) {
                    // This uses the fragment's nullable dialog property, so nothing is cancelled
                    // while no dialog exists.
                    dialog?.cancel()
                }
                onButtonClick()
            }
            button.text = buttonText
            // Applied after the color already set by the caller, so it wins over the Colors or
            // theme color.
            if (textColor != null) {
                button.setTextColor(textColor)
            }
            onButtonShown()
        } else {
            button.visibility = View.GONE
        }
    }

    private fun initFirstButton(contentView: View) {
        val button = contentView.findViewById<Button>(R.id.alertFirstButton)
        colors?.let { colorsData ->
            button.setTextColor(requireContext().getColor(colorsData.firstButtonTextColor))
        } ?: run {
            button.setTextColor(requireContext().resolveThemeColor(ThemeR.attr.colorButtonText))
        }
        // Bound references let the shared initButton call whatever override the subclass provides.
        initButton(button, firstButtonText, firstButtonTextColor, ::onFirstButtonClick, ::onFirstButtonShown)
    }

    private fun initSecondButton(contentView: View) {
        val button = contentView.findViewById<Button>(R.id.alertSecondButton)
        colors?.let { colorsData ->
            button.setTextColor(requireContext().getColor(colorsData.secondButtonTextColor))
        } ?: run {
            button.setTextColor(requireContext().resolveThemeColor(ThemeR.attr.colorButtonText))
        }
        initButton(button, secondButtonText, secondButtonTextColor, ::onSecondButtonClick, ::onSecondButtonShown)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissed()
    }

    override fun onStart() {
        super.onStart()
        onDialogStart()
    }
}
