/*
 * Builds a tab's content by inflating a layout into this horizontal, centered row and styling its
 * label and icon. Label and icon colors are selected-state lists, so toggling the view's selected
 * state switches them. release re-applies those lists.
 */
package com.vk.core.view.components.segmented.control

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.viewext.selectableColorStates
import app.viewext.selectableTintStates
import com.vk.core.extensions.resolveTextAppearance
import com.vk.core.extensions.setPaddingHorizontal
import com.vk.core.view.components.text.VkFadeText
import lego.screen.LegoScreenGate
import res.ids.attr.CheckboxItemLayout
import ui.theme.Releasable

/**
 * Custom tab view of [VkSegmentedControl]: a label and an icon.
 */
class VkSegmentContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Releasable {

    private val label: VkFadeText
    private val icon: ImageView

    init {
        LayoutInflater.from(context).inflate(CheckboxItemLayout.segmentContent, this, true)

        // The inflated layout must hold views with the ids text1 and icon, or these non-null
        // fields fail at construction.
        label = findViewById<VkFadeText>(android.R.id.text1).apply {
            setTextAppearance(context.resolveTextAppearance(SegmentTokens.labelColor(context)))
            includeFontPadding = false
            // The label keeps to a single line, and its overflow is faded only when Lego is
            // visible.
            setMaxTextLines(1)
            setFade(LegoScreenGate.isLegoVisible(context))
        }
        icon = findViewById(android.R.id.icon)

        applyColors()
        setPaddingHorizontal(SegmentTokens.strokeColor(context))
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun applyColors() {
        // State lists are used rather than fixed colors, so a change of selection flips the colors
        // without rebinding.
        label.setTextColor(selectableColorStates())
        icon.imageTintList = selectableTintStates()
    }

    override fun release() {
        applyColors()
    }
}
