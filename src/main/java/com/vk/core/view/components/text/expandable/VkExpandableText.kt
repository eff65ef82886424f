/*
 * Expandable text view configured by a collapsed line count and an optional expand button. Setting
 * expandButton builds a ShowMoreSpan-styled label that BaseExpandableText shows as its show-more
 * text. Tapping the label expands the view unless expandDisabled is set, then runs the button's
 * own callback. collapse and expand switch truncation, max lines and end ellipsis together, and
 * release rebuilds the label after the base class releases.
 */
package com.vk.core.view.components.text.expandable

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import com.vk.core.view.model.ColorSource
import com.vk.core.text.TextSource
import ui.theme.Releasable
import app.viewext.resolveViewColor

class VkExpandableText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseExpandableText(context, attrs, defStyle), Releasable {

    /**
     * Each assignment is forwarded to setMaxExcerptLines, so the base class uses it as the excerpt
     * length.
     */
    var maxCollapsedLines = ExpandableTextDefaults.defaultMaxLines
        set(value) {
            field = value
            setMaxExcerptLines(value)
        }

    /**
     * Assigning null keeps the previously applied show-more text, because applyExpandButton
     * returns early on null.
     */
    var expandButton: ExpandButton? = null
        set(value) {
            field = value
            applyExpandButton(value)
        }

    init {
        setAvailableShowMoreExpandSpanMeasureStrategy(true)
        setMaxExcerptLines(maxCollapsedLines)
    }

    private fun applyExpandButton(button: ExpandButton?) {
        if (button == null) return
        val span = ShowMoreSpan().apply {
            // Colour priority is the button's own ColorSource first, otherwise the default
            // show-more colour resolved for this view.
            color = button.textColor?.getColor(context) ?: resolveViewColor(this@VkExpandableText, ExpandableTextDefaults.defaultShowMoreColor)
            typeface = button.textTypeface
            onClick = { onExpandClick(button, this@VkExpandableText) }
        }

        val text = button.text.getText(context)
        val spanned = SpannableStringBuilder(text).apply {
            // The span covers the whole label, so all of the show-more text takes the span's
            // colour and typeface.
            setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        setShowMoreText(spanned)
    }

    private fun onExpandClick(expandButton: ExpandButton, view: VkExpandableText) {
        when {
            // expandDisabled only skips expanding; the button's onClick still runs afterwards.
            expandButton.expandDisabled -> Unit
            else -> view.expand()
        }
        expandButton.onClick?.invoke()
    }

    fun collapse() {
        setShouldTruncate(true)
        // Allows the excerpt plus minTrimmedTextLines, e.g. 3 + 1 = 4 lines when
        // minTrimmedTextLines is 1.
        setMaxLines(maxExcerptTextLines + minTrimmedTextLines)
        ellipsize = TextUtils.TruncateAt.END
    }

    fun expand() {
        setShouldTruncate(false)
        // Int.MAX_VALUE removes the line limit, and a null ellipsize stops end truncation.
        setMaxLines(Int.MAX_VALUE)
        ellipsize = null
    }

    class ExpandableTextOwner {
        private var expandableText: VkExpandableText? = null

        fun bind(expandableText: VkExpandableText) {
            this.expandableText = expandableText
        }
    }

    override fun release() {
        super.release()
        // Reapplies the current button so a new span, with its colour resolved again, replaces the
        // label after the base release.
        expandButton?.let { button -> applyExpandButton(button) }
    }

    data class ExpandButton(
        val text: TextSource,
        val textColor: ColorSource? = null,
        val textTypeface: Typeface? = null,
        val onClick: (() -> Unit)? = null,
        val expandDisabled: Boolean = false,
    )
}
