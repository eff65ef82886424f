/*
 * Provides a rounded card container: a FrameLayout holding one vertical GapLinearLayout that is
 * clipped to a rounded outline and receives the children passed to addView. Inner padding is
 * applied to that content layout and outer padding to the card itself. A stroke foreground, inset
 * by the card's padding, draws the border around the content. Assigning a padding flag or the
 * corner radius rebuilds the affected padding, outline or stroke, and release() reapplies the
 * theme background and stroke colors.
 */
package com.vk.core.view.components.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vk.core.tool.view.GapLinearLayout
import ui.common.CornerRadius
import ui.drawables.dpToPx
import ui.theme.Releasable

class VkLegoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    /**
     * Holds the stroke drawable this card created, so updateForeground can tell its own foreground
     * apart from one set elsewhere.
     */
    private var foregroundDrawable: Drawable? = null
    var innerHorizontalPaddingEnabled: Boolean = true
        set(value) {
            field = value
            updateInnerPadding()
        }
    var innerVerticalPaddingEnabled: Boolean = true
        set(value) {
            field = value
            updateInnerPadding()
        }
    var outerHorizontalPaddingEnabled: Boolean = false
        set(value) {
            field = value
            updateOuterPadding()
        }
    var outerVerticalPaddingEnabled: Boolean = false
        set(value) {
            field = value
            updateOuterPadding()
        }
    /**
     * Assigning the current token returns early. A new token reshapes the content clip and
     * rebuilds the stroke, so both use the same radius.
     */
    var cornerRadius: CardValues.RadiusToken = CardValues.RadiusToken.RadiusXL
        set(value) {
            if (field == value) return
            field = value
            contentLayout.outlineProvider = CornerRadius(value.radiusDp.dpToPx(context))
            contentLayout.invalidateOutline()
            updateForeground()
        }

    /**
     * The initial outline uses CardValues.getCornerRadiusPx, which matches the RadiusXL default of
     * cornerRadius.
     */
    private val contentLayout = GapLinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        outlineProvider = CornerRadius(CardValues.getCornerRadiusPx(context = context))
        clipToOutline = true
    }

    /**
     * Property initializers assign backing fields without running setters, so padding must be
     * applied explicitly here. release() then sets the background and builds the first foreground.
     */
    init {
        // super.addView bypasses the redirecting overrides below, so the content layout becomes
        // the card's own child at index 0.
        super.addView(contentLayout, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        updateInnerPadding()
        updateOuterPadding()
        release()
    }

    // Children are placed into the inner content layout instead of the card itself.
    override fun addView(child: View?, index: Int) {
        contentLayout.addView(child, index)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        contentLayout.addView(child, index, params)
    }

    override fun release() {
        contentLayout.setBackgroundColor(CardValues.getBackgroundColor(context))
        updateForeground()
    }

    fun getContentViewCount(): Int {
        return contentLayout.childCount
    }

    // A foreground set from outside is left untouched.
    private fun updateForeground() {
        // Each rebuild creates a new drawable, so the stroke width, stroke color, radius and
        // insets are all read again on every call.
        if (foregroundDrawable == null || foreground == foregroundDrawable) {
            foregroundDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = this@VkLegoCard.cornerRadius.radiusDp.dpToPx(context)
                setColor(Color.TRANSPARENT)
                setStroke(CardValues.getStrokeWidth(context), CardValues.getStrokeColor(context))
            }.let {
                // The insets equal the card padding. For example, with 16px outer padding the
                // stroke sits 16px in on every side, on the edge of the content layout.
                InsetDrawable(it, paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
            foreground = foregroundDrawable
        }
    }

    private fun updateInnerPadding() {
        val xPadding = if (innerHorizontalPaddingEnabled) CardValues.getInnerHorizontalPadding(context) else 0
        val yPadding = if (innerVerticalPaddingEnabled) CardValues.getInnerHorizontalPadding(context) else 0
        contentLayout.setPadding(xPadding, yPadding, xPadding, yPadding)
    }

    private fun updateOuterPadding() {
        val xPadding = if (outerHorizontalPaddingEnabled) CardValues.getOuterHorizontalPadding(context) else 0
        val yPadding = if (outerVerticalPaddingEnabled) CardValues.getOuterHorizontalPadding(context) else 0
        // After super.setPadding changes the card's own padding, the foreground is rebuilt so its
        // insets follow the new padding.
        super.setPadding(xPadding, yPadding, xPadding, yPadding)
        updateForeground()
    }
}
