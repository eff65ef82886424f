/*
 * Share-dialog block with a title, a subtitle and an action button, each filled from XML
 * attributes during construction. The title and button views are kept in fields, so setDescription
 * and setButtonText can change them later, and getButton hands out the button.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import res.StyleableAttributes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkBlockItemActionBinding

class CloudDialogShareLinkItemAction : FrameLayout {

    private val binding: DialogShareLinkBlockItemActionBinding
    private var description: TextView
    private var button: TextView
    /**
     * Exposes the action button typed as a plain View.
     */
    fun getButton(): View {
        return button
    }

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

        var title = ""
        var subTitle = ""
        var buttonText = ""

        // Missing attributes, or no attrs at all, leave all three texts as empty strings.
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, StyleableAttributes.CloudDialogShareLinkItemAction)

            subTitle = a.getString(2).orEmpty()
            title = a.getString(1).orEmpty()
            buttonText = a.getString(0).orEmpty()

            a.recycle()
        }

        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.dialog_share_link_block_item_action, this, false)

        binding = DialogShareLinkBlockItemActionBinding.bind(view)

        // The explicit size replaces the layout params from the XML root, giving full width and a
        // height that wraps the content.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        binding.subtitleText.text = subTitle

        // description refers to the title view, not the subtitle.
        description = binding.titleText
        description.text = title

        button = binding.actionButton
        button.text = buttonText
    }

    fun setButtonText(text: String) {
        button.text = text
    }

    /**
     * Replaces the title text that attribute index 1 set during construction.
     */
    fun setDescription(text: String) {
        description.text = text
    }
}
