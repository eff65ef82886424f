/*
 * Draws a drawable over a view at a spot computed from the view's measured size. drawIcon builds a
 * rectangle from the icon's current size, optionally overridden by fixed sizes. It then passes the
 * rectangle through a Position mapping and then a Margin adjustment, sets the result as the
 * drawable's bounds and draws it. Position and Margin results are reused Rect objects owned by
 * those instances, so each result is only valid until that instance computes again.
 */
package ru.pelraro.cloud.ui.gallery.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

class IconMask @JvmOverloads constructor(
    private val icon: Drawable,
    private val view: View,
    private var position: Position = Position.LEFT and Position.TOP,
    private val fixedWidth: Int? = null,
    private val fixedHeight: Int? = null,
    private var margin: Margin = Margin.NoMargin,
    private var visible: Boolean = false
) : CanvasOverlay {
    internal var tag: String? = null
    private var label: String? = null

    fun setTag(tag: String?) {
        this.tag = tag
    }

    /**
     * Invalidates the view so the new margin shows on the next draw.
     */
    fun setMargin(value: Margin) {
        margin = value
        view.invalidate()
    }

    /**
     * Hidden icons are skipped entirely in drawIcon, so toggling needs the invalidate to take
     * effect.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        view.invalidate()
    }
    @Suppress("UNUSED_PARAMETER")
    fun log(msg: String) {
    }

    private val bounds = Rect()

    /**
     * Measurements come from the view passed in, not the constructed view, which is only used for
     * invalidation.
     */
    override fun drawIcon(view: View, canvas: Canvas) {
        if (!visible) return
        // The size is read from the drawable's current bounds, which the previous draw set to the
        // final placed rectangle.
        val iconBounds = icon.bounds

        bounds.left = 0
        bounds.top = 0
        bounds.right = iconBounds.width()
        bounds.bottom = iconBounds.height()
        log("after icon $bounds for $tag")
        // Because left is 0, setting right to the fixed width makes that the rectangle's width.
        if (fixedWidth != null) {
            bounds.right = fixedWidth
        }
        if (fixedHeight != null) {
            bounds.bottom = fixedHeight
        }
        log("after size $bounds for $tag")
        val resolvedPosition = position.resolve(bounds, view)
        log("after position $resolvedPosition for $tag")
        val withMargin = margin.applyTo(resolvedPosition, view)
        log("after margin $withMargin for $tag")

        icon.setBounds(withMargin.left, withMargin.top, withMargin.right, withMargin.bottom)
        icon.draw(canvas)
        log("view size ${view.measuredHeight} ${view.measuredWidth} for $tag")
        log("draw $label for $tag" + "in $withMargin")
    }

    override fun drawBackground(
        view: View,
        canvas: Canvas
    ) {
    }

    /**
     * Each mapping returns this Position's scratch Rect, so a singleton's result is shared by
     * every caller and overwritten on its next resolve.
     */
    abstract class Position private constructor(private val mapping: Position.(Rect, View) -> Rect) {
        private val scratch = Rect()

        object LEFT : Position({ actual, _ ->
            boundsOf(left = 0, top = actual.top, right = actual.width(), bottom = actual.bottom)
        })

        /**
         * Centers across the width, e.g. view 100 and icon 20 give left 40 and right 60; an odd
         * difference adds one pixel to the width.
         */
        object CENTER_VERTICAL : Position({ actual, view ->
            val left = (view.measuredWidth - actual.width()) / 2
            boundsOf(
                left = left,
                top = actual.top,
                right = (view.measuredWidth) - left,
                bottom = actual.bottom
            )
        })

        /**
         * Centers across the height, keeping left and right.
         */
        object CENTER_HORIZONTAL : Position({ actual, view ->
            val top = (view.measuredHeight - actual.height()) / 2
            boundsOf(
                left = actual.left,
                top = top,
                right = actual.right,
                bottom = (view.measuredHeight) - top
            )
        })

        object TOP : Position({ actual, _ ->
            boundsOf(left = actual.left, top = 0, right = actual.right, bottom = actual.height())
        })

        /**
         * Pins the rectangle's bottom edge to the view's measured height.
         */
        object BOTTOM : Position({ actual, view ->
            boundsOf(
                left = actual.left,
                top = view.measuredHeight - actual.height(),
                right = actual.right,
                bottom = view.measuredHeight
            )
        })

        object FILL_HORIZONTAL : Position({ actual, view ->
            boundsOf(0, actual.top, view.measuredWidth, actual.bottom)
        })

        // The vertical position is resolved first, the horizontal one is applied to its result.
        class AND(vertical: Position, horizontal: Position) :
            Position({ actual, view -> horizontal.resolve(vertical.resolve(actual, view), view) })

        fun resolve(actual: Rect, view: View) = mapping(actual, view)

        /**
         * All four arguments are evaluated before scratch is written, so a mapping can safely read
         * a rect that is this same scratch.
         */
        fun boundsOf(left: Int, top: Int, right: Int, bottom: Int): Rect {
            scratch.updateBounds(left, top, right, bottom)
            return scratch
        }

        infix fun and(other: Position): AND {
            return Position.AND(this, other)
        }
    }

    open class Margin(
        private val left: Int = 0,
        private val right: Int = 0,
        private val top: Int = 0,
        private val bottom: Int = 0
    ) {
        private val rect = Rect()

        /**
         * Shifts left by the left margin and top by top minus bottom. Right becomes the view width
         * minus the right margin when the shifted rect would overflow, e.g. right 20 with margins
         * 5 and 5 in width 100 gives 25. The bottom edge is handled the same way against the view
         * height.
         */
        open fun applyTo(actual: Rect, view: View): Rect {
            rect.updateBounds(
                actual.left + left,
                actual.top + top - bottom,
                if (actual.right + left + right > view.measuredWidth) view.measuredWidth - right else actual.right + left,
                if (actual.bottom + top + bottom > view.measuredHeight) view.measuredHeight - bottom else actual.bottom + top
            )
            return rect
        }

        /**
         * Returns the input unchanged, so the result is the Position's scratch Rect.
         */
        object NoMargin : Margin() {
            override fun applyTo(actual: Rect, view: View) = actual
        }
    }
}
