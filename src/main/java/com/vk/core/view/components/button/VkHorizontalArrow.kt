/*
 * Builds a round arrow button from nested views: the component itself, an outer frame fixed at
 * 44dp, a centred circle with an oval theme-coloured background, and an icon inside that circle.
 * Setting size or direction re-runs the layout, icon and padding updates. Together these pick the
 * circle diameter, the left or right drawable for that size, and the icon padding. A custom
 * outline provider clips the view and shapes its shadow as a circle of sizePx, which updateLayout
 * must set first. The touch listener only changes the icon alpha and leaves click handling to the
 * view.
 */
package com.vk.core.view.components.button

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import attrs.ThemeAttrs
import ui.drawables.dpToPxInt
import icons.IconResources
import res.ids.attr.StyleableIds
import app.theme.colors.themeColor

/**
 * VkHorizontalArrow — round arrow button
 *
 * Renders a 44×44dp pressable area. The visible icon circle is 28dp (Small) or 40dp (Medium),
 * centred inside the outer container.
 *
 * The icon is shown at 0.64 alpha; press state restores full opacity.
 */
class VkHorizontalArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ArrowSize {
        Small, Medium;

        companion object {
            /**
             * Maps an attribute ordinal to a size; any index outside 0..1, including negatives,
             * gives Small because getOrNull returns null.
             */
            fun fromValue(value: Int) = values().getOrNull(value) ?: Small
        }
    }

    enum class ArrowDirection {
        Left, Right;

        companion object {
            /**
             * Same lookup for direction, with Right as the fallback for out-of-range values.
             */
            fun fromValue(value: Int) = values().getOrNull(value) ?: Right
        }
    }

    // ── Properties ────────────────────────────────────────────────────────────

    var size: ArrowSize = ArrowSize.Small
        set(value) { field = value; updateLayout(); updateIcon(); updatePadding() }

    /**
     * A direction change leaves the circle size alone, so only the icon and its padding are
     * rebuilt.
     */
    var direction: ArrowDirection = ArrowDirection.Right
        set(value) { field = value; updateIcon(); updatePadding() }

    var enabledArrow: Boolean = true
        set(value) {
            field = value
            isEnabled = value
            // This alpha applies to the whole view and multiplies with the icon's own alpha, so a
            // disabled resting icon shows at 0.64 × 0.5 = 0.32.
            alpha = if (value) 1.0f else 0.5f
        }

    // ── Children ──────────────────────────────────────────────────────────────

    /** 44×44 tappable area, centres its child. */
    private val outerLayout = FrameLayout(context)
    /** Inner circle — fixed px size (28 small / 40 medium), centered in outerLayout. */
    private val circleLayout = FrameLayout(context)
    private val iconView = ImageView(context)

    // ── Constants ─────────────────────────────────────────────────────────────

    private val elevationDp = 3
    private val sizeDp = 44          // outer tappable area
    private val restingAlpha = 0.64f

    /**
     * Stays 0 until updateLayout runs; the outline provider treats 0 as no known circle size and
     * falls back to the view's smaller side.
     */
    private var sizePx = 0            // inner visible icon circle size in px
    /**
     * Resolved from the theme on first use, which happens during init when the size setter first
     * calls updateIcon.
     */
    private val iconColor: Int by lazy { defaultIconColor(context) }

    init {
        iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        circleLayout.addView(iconView)
        outerLayout.addView(circleLayout)
        addView(outerLayout)

        this.elevation = dpToPxInt(elevationDp, context).toFloat()
        // Clips drawing to the circular outline set up below, so only the inner circle and its
        // shadow are visible.
        this.clipToOutline = true
        this.isClickable = true
        this.isFocusable = true

        updateCircleBackground()
        setupOutline()

        // Press feedback: full opacity on down, restore to resting alpha on up/cancel
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    iconView.alpha = 1.0f
                    iconView.setColorFilter(iconColor)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    iconView.alpha = restingAlpha
                    iconView.setColorFilter(iconColor)
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // produces clicks; moves and other actions keep the current icon alpha.
            false
        }

        // Read XML attributes
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.VkHorizontalArrow, defStyleAttr, 0)
        try {
            // Defaults are the current ordinals, so a missing attribute keeps Small and Right;
            // each assignment runs its setter and rebuilds the children.
            size = ArrowSize.fromValue(ta.getInt(StyleableIds.VkHorizontalArrow_arrowSize, size.ordinal))
            direction = ArrowDirection.fromValue(ta.getInt(StyleableIds.VkHorizontalArrow_arrowDirection, direction.ordinal))
            enabledArrow = ta.getBoolean(StyleableIds.VkHorizontalArrow_enabled, true)
        } finally {
            // The typed array is recycled even if reading an attribute throws.
            ta.recycle()
        }

        // Resting opacity on the icon only
        iconView.alpha = restingAlpha
        iconView.setColorFilter(iconColor)

        updateLayout()
        updateIcon()
        updatePadding()
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    private fun defaultIconColor(context: Context): Int {
        return context.themeColor(ThemeAttrs.on_surface_high)
    }

    private fun updateCircleBackground() {
        val bgColor = context.themeColor(ThemeAttrs.circle_background)
        val drawable = ShapeDrawable(OvalShape()).apply { paint.color = bgColor }
        circleLayout.background = drawable
    }

    private fun setupOutline() {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (sizePx > 0) {
                    // Centres the circle in the view: for an 88px-wide view and a sizePx of 56,
                    // the inset is 16, so the outline spans 16..72 with a 28px radius, a full
                    // circle.
                    val leftInset = (view.width - sizePx) / 2
                    val topInset  = (view.height - sizePx) / 2
                    outline.setRoundRect(
                        leftInset, topInset, leftInset + sizePx, topInset + sizePx,
                        sizePx / 2f
                    )
                } else {
                    val w = Math.min(view.width, view.height)
                    // Without a circle size, the outline is a circle in the top-left square whose
                    // side is min(width, height).
                    outline.setRoundRect(0, 0, w, w, w / 2f)
                }
            }
        }
    }

    private fun updateIcon() {
        val iconRes = when (size) {
            ArrowSize.Small -> if (direction == ArrowDirection.Left)
                IconResources.arrow_left_small else IconResources.arrow_right_small
            ArrowSize.Medium -> if (direction == ArrowDirection.Left)
                IconResources.arrow_left_medium else IconResources.arrow_right_medium
        }
        iconView.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        iconView.setColorFilter(iconColor)
    }

    private fun updatePadding() {
        val padding = when (size) {
            // Small arrows pad by direction: left uses 8dp on both sides, while right uses 7dp
            // start and 5dp end, moving the glyph 1dp toward the end compared with even padding.
            ArrowSize.Small -> if (direction == ArrowDirection.Left) PaddingValues(
                dpToPxInt(8, context), dpToPxInt(6, context),
                dpToPxInt(8, context), dpToPxInt(6, context)
            ) else PaddingValues(
                dpToPxInt(7, context), dpToPxInt(6, context),
                dpToPxInt(5, context), dpToPxInt(6, context)
            )
            // Medium uses 8dp on every side, whichever the direction.
            ArrowSize.Medium -> PaddingValues(
                dpToPxInt(8, context), dpToPxInt(8, context),
                dpToPxInt(8, context), dpToPxInt(8, context)
            )
        }
        iconView.setPadding(padding.start, padding.top, padding.end, padding.bottom)
        iconView.requestLayout()
    }

    private fun updateLayout() {
        // The component's own params are reused when a parent has set them, with only width and
        // height overridden; otherwise new FrameLayout params are made. Either way the view is
        // forced to 44dp square.
        val outerPx = dpToPxInt(sizeDp, context)

        // Outer FrameLayout — 44×44dp fixed
        val outerLp = layoutParams
            ?.apply { width = outerPx; height = outerPx }
            ?: LayoutParams(outerPx, outerPx)
        layoutParams = outerLp

        // outerLayout fills the outer area
        outerLayout.layoutParams = LayoutParams(outerPx, outerPx, Gravity.CENTER)

        // Circle: 28dp small / 40dp medium
        sizePx = when (size) {
            ArrowSize.Small  -> dpToPxInt(28, context)
            ArrowSize.Medium -> dpToPxInt(40, context)
        }
        circleLayout.layoutParams = LayoutParams(sizePx, sizePx, Gravity.CENTER)

        // The outline reads sizePx, so it has to be recomputed after the circle size changes.
        invalidateOutline()
        requestLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline insets depend on the view's width and height, so a new size needs a new
        // outline.
        invalidateOutline()
    }

    /**
     * Holds icon padding in pixels, in the same argument order that setPadding takes.
     */
    private data class PaddingValues(
        val start: Int,
        val top: Int,
        val end: Int,
        val bottom: Int
    )
}
