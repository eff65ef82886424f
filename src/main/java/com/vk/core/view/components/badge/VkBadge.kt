/*
 * Draws a fixed-size filled dot whose color follows the chosen appearance. Setting the appearance,
 * or calling release, resolves the color again and repaints the view. To resolve it, the view asks
 * LegoScreenGate whether the lego screen is visible, picks one of two appearance-to-resource
 * tables, then passes the chosen id to resolveViewColor. The paint is created before the init
 * block because the appearance setter writes to it, and the XML attribute is applied through that
 * setter.
 */
package com.vk.core.view.components.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.resids.ResourceIds
import app.viewext.resolveViewColor
import com.vk.core.view.model.ColorSource
import lego.screen.LegoScreenGate
import res.ids.attr.StyleableIds
import ui.drawables.dpToPxInt
import ui.theme.Releasable

/**
 * Badge view that measures itself to a square of size pixels on each axis and fills that square
 * with paint.
 */
@Suppress("MagicNumber")
public class VkBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Releasable {
    /**
     * Side length in pixels for both width and height, converted from 6 dp.
     */
    private val size: Int = dpToPxInt(6, context)

    /**
     * The initializer writes the backing field directly, so only later assignments, including the
     * one in init, run this setter.
     */
    public var appearance: Appearance = Appearance.Design.AccentRed
        set(value) {
            field = value
            paint.color = resolveColor()
            invalidate()
        }

    private fun resolveLegoDesignColorRes(appearance: Appearance.LegoDesign): Int = when (appearance) {
        Appearance.LegoDesign.High -> ResourceIds.accentRedColor
        Appearance.LegoDesign.Medium -> ResourceIds.accentColor
        Appearance.LegoDesign.Low -> ResourceIds.neutralColor
    }

    private fun resolveDesignColorRes(appearance: Appearance.Design): Int = when (appearance) {
        Appearance.Design.Accent -> ResourceIds.accentSecondaryColor
        Appearance.Design.Neutral -> ResourceIds.neutralColor
        Appearance.Design.AccentGreen -> ResourceIds.neutralColor
        Appearance.Design.AccentRed -> ResourceIds.accentRedColor
        Appearance.Design.Contrast -> ResourceIds.neutralColor
    }

    /**
     * Table used when the lego screen is visible; it is the only path that reads a Custom color,
     * through resolveAttr.
     */
    private fun resolveDarkThemeColorRes(appearance: Appearance): Int = when (appearance) {
        Appearance.LegoDesign.High -> ResourceIds.accentRedColor
        Appearance.LegoDesign.Medium -> ResourceIds.accentSecondaryColor
        Appearance.LegoDesign.Low -> ResourceIds.neutralColor
        is Appearance.Design -> resolveDesignColorRes(appearance)
        is Appearance.Custom -> appearance.color.resolveAttr(context)
    }

    /**
     * Table used when the lego screen is not visible; here Custom ignores its color and falls back
     * to neutralColor.
     */
    private fun resolveLightThemeColorRes(appearance: Appearance): Int = when (appearance) {
        Appearance.Design.Accent -> ResourceIds.accentColor
        Appearance.Design.Neutral -> ResourceIds.neutralColor
        Appearance.Design.AccentGreen -> ResourceIds.accentGreenColor
        Appearance.Design.AccentRed -> ResourceIds.accentRedColor
        Appearance.Design.Contrast -> ResourceIds.contrastColor
        is Appearance.LegoDesign -> resolveLegoDesignColorRes(appearance)
        is Appearance.Custom -> ResourceIds.neutralColor
    }

    private fun resolveColor(): Int {
        // The gate is read on every call, so the same appearance can give a different color after
        // the gate's state changes.
        val isLego = LegoScreenGate.isLegoVisible(context)
        return resolveViewColor(
            when {
                isLego -> resolveDarkThemeColorRes(appearance)
                else -> resolveLightThemeColorRes(appearance)
            }
        )
    }

    /**
     * Must stay above init, because the appearance setter there sets paint.color and paint would
     * not yet exist if declared later.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        color = resolveColor()
    }

    init {
        // Only Design values can come from XML, picked by ordinal; a missing attribute gives index
        // 2, AccentGreen, and any value outside 0..4 throws.
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.badgeStyleable, 0, 0)
        appearance = Appearance.Design.entries[
            attributes.getInteger(
                StyleableIds.badgeAppearanceIndex,
                2
            )
        ]
        attributes.recycle()
    }

    /**
     * Resolves the color again from the current appearance and gate state, then redraws;
     * appearance itself is left unchanged.
     */
    override fun release() {
        paint.color = resolveColor()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        // The radius is half the side, and onMeasure forces a square, so a 12 px side gets radius
        // 6 and draws a full circle.
        val r = size / 2f
        canvas.drawRoundRect(0f, 0f, w, h, r, r, paint)
    }

    /**
     * The parent's specs are ignored, and both dimensions are forced EXACTLY to size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Design and LegoDesign are enums mapped through the two tables, while Custom carries its own
     * ColorSource.
     */
    public sealed interface Appearance {
        public enum class Design : Appearance {
            Accent, Neutral, AccentGreen, AccentRed, Contrast
        }

        public data class Custom(public val color: ColorSource) : Appearance
        public enum class LegoDesign : Appearance {
            High, Medium, Low
        }
    }
}
