/*
 * A VkButton used as a subnavigation button that reports clicks to its parent bar and then to an
 * outside listener, and restyles itself when its active state changes. On the lego screen it uses
 * provider colors for border and background. Off the lego screen it switches between Secondary
 * when active and Outline when inactive. A theme transition captures the old colors before each
 * state change and animates from them afterward. Measurement caps the width at maxWidth and gives
 * the label whatever width the side views leave.
 */
package com.vk.core.view.components.subnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.updateMarginsRelative
import app.resids.DimenRes
import com.vk.core.view.components.button.DefaultButtonStyle
import com.vk.core.view.components.button.VkButton
import lego.screen.LegoScreenGate
import res.ids.attr.ViewIds
import ui.drawables.dpToPxInt
import ui.theme.Releasable

internal class VkSubnavigationLegoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VkButton(context, attrs, defStyleAttr),
    SubnavigationButton,
    SubnavigationParent.OnAppearanceChangedListener,
    Releasable {

    private var themeTransition: SubnavigationThemeTransition? = null
    private var clickListener: OnClickListener? = null
    private var parent: SubnavigationParent? = null
    /**
     * Lets the non-lego branch of applyThemeColors clear custom colors once and then return early.
     */
    private var hasCustomColors: Boolean = false

    init {
        // Keeps any smaller existing limit; onMeasure and updateTextMaxWidth both depend on this
        // maxWidth.
        maxWidth = minOf(maxWidth, dpToPxInt(188, context))
        setAppearance(VkButton.Appearance.Neutral)
        setMode(if (LegoScreenGate.isLegoVisible(context)) VkButton.Mode.Secondary else VkButton.Mode.Outline)
        applyThemeColors()
        themeTransition = SubnavigationThemeTransition(this)
        // The parent bar is told of the click before the outside listener is.
        setOnClickListener {
            parent?.onChildClick(this)
            clickListener?.onClick(this)
        }
        val endMargin = context.resources.getDimensionPixelSize(DimenRes.subnavigationButtonSpacing)
        val height = DefaultButtonStyle.getMinWidth(context, VkButton.Size.Medium)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height).apply {
            updateMarginsRelative(end = endMargin)
        }
    }

    /**
     * Does nothing if the state is unchanged. The current colors must be captured before
     * isActivated flips and new colors are applied, or the animation would start from the new
     * colors.
     */
    override fun setActive(value: Boolean) {
        if (isActivated != value) {
            val savedState = themeTransition?.captureColors()
            isActivated = value
            if (!LegoScreenGate.isLegoVisible(context)) {
                setMode(if (value) VkButton.Mode.Secondary else VkButton.Mode.Outline)
            }
            applyThemeColors()
            savedState?.let { applyStartColors(it) }
        }
    }

    override fun setLabel(label: CharSequence?) {
        text = label
    }

    override fun setLabelResource(@StringRes labelResource: Int?) {
        labelResource?.let(this::setText)
    }

    override fun setLeftIconVisible(value: Boolean) {
        setIconVisible(value)
    }

    override fun setRightIconVisible(value: Boolean) {
        setTrailingIconVisible(value)
    }

    /**
     * These setters are no-ops, so this button's look comes only from init, setActive and
     * applyThemeColors.
     */
    override fun setAppearance(appearance: SubnavigationButton.Appearance) = Unit

    override fun setMode(mode: SubnavigationButton.Mode) = Unit

    override fun setSize(size: SubnavigationButton.Size) = Unit

    override fun setParent(parent: SubnavigationParent) {
        this.parent = parent
    }

    override fun setClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    /**
     * On the lego screen, keeps the Secondary Neutral style but takes the border and background
     * from SubnavigationColorProvider for the current state. Off it, custom colors are cleared
     * only if they were set.
     */
    private fun applyThemeColors() {
        if (LegoScreenGate.isLegoVisible(context)) {
            hasCustomColors = true
            val newBorderColor = SubnavigationColorProvider.getBorderColorInt(context, isActivated)
            if (customBorderColorInt == null || customBorderColorInt != newBorderColor) {
                customBorderColorInt = newBorderColor
            }
            val baseColors = DefaultButtonStyle.getAppearanceStyle(context, VkButton.Mode.Secondary, VkButton.Appearance.Neutral)
            val backgroundColors = baseColors.copy(
                background = SubnavigationColorProvider.getBackground(context, isActivated),
            )
            setCustomButtonColors(backgroundColors)
        } else {
            if (!hasCustomColors) return
            hasCustomColors = false
            customBorderColorInt = null
            setCustomButtonColors(null)
        }
    }

    fun applyStartColors(startColors: SubnavigationThemeTransition.StartColors) {
        themeTransition?.animateFrom(startColors)
    }

    /**
     * Reapplying colors after the base release leaves colors matching the current state and lego
     * visibility.
     */
    override fun release() {
        themeTransition?.cancel()
        super.release()
        applyThemeColors()
    }

    override fun onDetachedFromWindow() {
        themeTransition?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * An AT_MOST limit is lowered to maxWidth, UNSPECIFIED becomes AT_MOST maxWidth, and EXACTLY
     * passes through. Example: AT_MOST 500 with maxWidth 400 becomes AT_MOST 400.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidthSpec = when (View.MeasureSpec.getMode(widthMeasureSpec)) {
            View.MeasureSpec.AT_MOST -> {
                val size = minOf(View.MeasureSpec.getSize(widthMeasureSpec), maxWidth)
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST)
            }
            View.MeasureSpec.UNSPECIFIED -> View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
            else -> widthMeasureSpec
        }
        updateTextMaxWidth(measuredWidthSpec, heightMeasureSpec)
        super.onMeasure(measuredWidthSpec, heightMeasureSpec)
    }

    // Only the label and the known side views take part in the width budget of the label.
    private fun updateTextMaxWidth(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val totalWidth = minOf(View.MeasureSpec.getSize(widthMeasureSpec), maxWidth) - paddingLeft - paddingRight
        var availableWidth = totalWidth
        var visibleChildrenCount = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue

            // The label counts toward margins and spacing but is not measured; progress, counter
            // and both icons are measured and their widths subtracted; any other child is skipped.
            val (shouldMeasure, childWidth) = when (child.id) {
                ViewIds.buttonText -> false to 0
                ViewIds.buttonProgress,
                ViewIds.buttonCounter,
                ViewIds.buttonTrailingIcon,
                ViewIds.buttonIcon,
                -> true to 0
                else -> continue
            }

            if (shouldMeasure) {
                measureChildWithMargins(child, widthMeasureSpec, childWidth, heightMeasureSpec, 0)
                availableWidth -= child.measuredWidth
            }

            val childParams = child.layoutParams as ViewGroup.MarginLayoutParams
            availableWidth -= childParams.leftMargin + childParams.rightMargin
            visibleChildrenCount++
        }

        // N counted children have N - 1 gaps. Example: label, icon and counter with 8 px
        // innerSpacing subtract 16 px, and the result never drops below 0.
        val spacingCount = maxOf(0, visibleChildrenCount - 1)
        availableWidth -= innerSpacing * spacingCount
        setTextMaxWidth(maxOf(0, availableWidth))
    }
}
