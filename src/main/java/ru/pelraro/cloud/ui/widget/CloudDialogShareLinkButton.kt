/*
 * Row-style button for the share-link dialog, with a tinted left icon, a label, a right icon and a
 * progress state. The constructor chain ends in the four-argument form. That form reads the XML
 * attributes, inflates the bound layout and fills its views. After that, setText, setIcon,
 * setLabelVisible and setProgress each change a single part of that layout.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import res.StyleableAttributes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkButtonBinding
import ru.pelraro.cloud.library.extensions.view.getString2
import ru.pelraro.cloud.library.extensions.view.setVisible

class CloudDialogShareLinkButton : FrameLayout {
    private val binding: DialogShareLinkButtonBinding

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        // The indices below are positions in the StyleableAttributes array; with no attrs, a is
        // null and every value falls back to its default.
        val a = attrs?.let {
            context.obtainStyledAttributes(it, StyleableAttributes.CloudDialogShareLinkButton)
        }

        val iconSrc = a?.getResourceId(
            0,
            0
        ) ?: 0

        val labelText = a?.getString(
            3
        ) ?: ""

        // With no attrs the chain yields 0, which the check maps to the same default color that a
        // missing attribute gives.
        val labelColor = (a?.getResourceId(
            1,
            R.color.cloud_toolbar_dark
        ) ?: 0).let {
            if (it == 0) {
                context.getColor(R.color.cloud_toolbar_dark)
            } else {
                context.getColor(it)
            }
        }

        val endIcon = a?.getResourceId(
            2,
            0
        ) ?: 0

        // All values are already read into locals, so the typed array can be recycled here.
        a?.recycle()

        binding = DialogShareLinkButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )

        addView(binding.root)

        with(binding) {
            leftIcon.imageTintList = ColorStateList.valueOf(labelColor)
            leftIcon.setImageResource(iconSrc)
            binding.labelText.text = labelText
            rightIcon.setImageResource(endIcon)
        }
    }

    fun setText(@StringRes textId: Int) {
        binding.labelText.text = getString2(textId)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.leftIcon.setImageResource(iconRes)
    }

    /**
     * Shows or hides the right-hand icon and leaves the label text untouched.
     */
    fun setLabelVisible(enabled: Boolean) {
        binding.rightIcon.setVisible(enabled)
    }

    /**
     * Example: true dims the icon and label to 0.54, disables the view and shows the progress bar;
     * false restores alpha 1, re-enables the view and hides the bar.
     */
    fun setProgress(enabled: Boolean) {
        val alpha = when (enabled) {
            true -> DISABLED_ALPHA_VALUE
            false -> ENABLED_ALPHA_VALUE
        }

        isEnabled = !enabled
        binding.leftIcon.alpha = alpha
        binding.labelText.alpha = alpha

        binding.progressBar.setVisible(enabled)
    }
    
    companion object {
        private const val DISABLED_ALPHA_VALUE = 0.54f
        private const val ENABLED_ALPHA_VALUE = 1f
    }
}
