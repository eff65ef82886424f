/*
 * Draws a strip of three drawables (start, middle and end), laid side by side or stacked, and
 * picks them from a larger set by gravity. Setting gravity swaps entries of activeParts for
 * entries of allParts and switches the layout axis. Gravity, offsetX, offsetY and setInsets each
 * re-run onBoundsChange on the current bounds and invalidate, so the parts are laid out again
 * without a new setBounds call. Layout gives the middle part its minimum size, centres it and
 * shifts it by the offset, and the outer parts take the rest. Alpha and colour filter go to every
 * part, so a gravity switch keeps them.
 */
package ui.drawable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.vk.core.util.ScreenUtils
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

class GravityPartsDrawable : Drawable {

    companion object {

        /**
         * Loads a drawable resource and mutates it, so alpha, filter and bounds set here don't
         * reach other users of the same resource; the !! throws if the resource resolves to null.
         */
        private fun loadMutable(ctx: Context, resId: Int): Drawable {
            return ContextDrawableCompat.getDrawable(ctx, resId)!!
                .mutate()
        }

    }

    constructor(context: Context, left: Int, centerTop: Int, centerBottom: Int, right: Int) : this(
        loadMutable(context, left),
        loadMutable(context, centerTop),
        loadMutable(context, centerBottom),
        loadMutable(context, right)
    )

    /**
     * Ids are loaded in order into the eight-drawable constructor: the first row becomes indices 0
     * to 3 and the second row indices 4 to 7.
     */
    constructor(
        context: Context,
        verticalLeft: Int, verticalTop: Int, verticalBottom: Int, verticalRight: Int,
        horizontalLeft: Int, horizontalTop: Int, horizontalBottom: Int, horizontalRight: Int,
    ) : this(
        loadMutable(context, verticalLeft),
        loadMutable(context, verticalTop),
        loadMutable(context, verticalBottom),
        loadMutable(context, verticalRight),
        loadMutable(context, horizontalLeft),
        loadMutable(context, horizontalTop),
        loadMutable(context, horizontalBottom),
        loadMutable(context, horizontalRight)
    )

    /**
     * The three parts that are drawn, measured and laid out, in start, middle, end order; each
     * entry is a reference into allParts.
     */
    private val activeParts: Array<Drawable>
    /**
     * Every part given to a constructor; gravity picks from indices 0 to 3 for TOP and BOTTOM and
     * from 4 to 7 for LEFT and RIGHT.
     */
    private val allParts: Array<Drawable>

    /**
     * Scratch rect reused by getPadding for the outer parts' padding, so no Rect is allocated per
     * call.
     */
    private val tempRect: Rect = Rect()

    /**
     * Amounts by which the parts reach outside the bounds on each side; changed only through
     * setInsets.
     */
    private var insetLeft: Int = 0
    private var insetTop: Int = 0
    private var insetRight: Int = 0
    private var insetBottom: Int = 0

    private var paddingEnabled: Boolean = false

    /**
     * True when the parts stack top to bottom, which happens only for LEFT and RIGHT gravity.
     */
    private val isVertical
        @SuppressLint("RtlHardcoded")
        get() = gravity == Gravity.LEFT || gravity == Gravity.RIGHT

    /**
     * Starts as BOTTOM, which matches the start, middle, end choice both constructors make, so
     * setting BOTTOM first is a no-op. A value other than the four handled keeps the previous
     * parts but still lays them out again.
     */
    var gravity: Int = Gravity.BOTTOM
        @SuppressLint("RtlHardcoded")
        set(value) {
            if (value == field) return
            field = value
            // Within each axis the start and end parts are the same; only the middle differs:
            // index 4 for LEFT, 7 for RIGHT, 1 for TOP and 2 for BOTTOM.
            when (value) {
                Gravity.LEFT -> {
                    activeParts[0] = allParts[5]
                    activeParts[1] = allParts[4]
                    activeParts[2] = allParts[6]
                }
                Gravity.RIGHT -> {
                    activeParts[0] = allParts[5]
                    activeParts[1] = allParts[7]
                    activeParts[2] = allParts[6]
                }
                Gravity.TOP -> {
                    activeParts[0] = allParts[0]
                    activeParts[1] = allParts[1]
                    activeParts[2] = allParts[3]
                }
                Gravity.BOTTOM -> {
                    activeParts[0] = allParts[0]
                    activeParts[1] = allParts[2]
                    activeParts[2] = allParts[3]
                }
            }
            // Called directly because the bounds themselves did not change, so nothing else would
            // lay the new parts out.
            onBoundsChange(bounds)
            invalidateSelf()
        }

    /**
     * Shifts the middle part right of its centred position; used only when the parts lie side by
     * side, and clamped in onBoundsChange.
     */
    var offsetX: Int = 0
        set(offset) {
            if (field == offset) return
            field = offset
            onBoundsChange(bounds)
            invalidateSelf()
        }

    /**
     * Shifts the middle part down from its centred position; used only when isVertical is true.
     */
    var offsetY: Int = 0
        set(offset) {
            if (field == offset) return
            field = offset
            onBoundsChange(bounds)
            invalidateSelf()
        }


    constructor(
        left: Drawable, centerTop: Drawable, centerBottom: Drawable, right: Drawable,
    ) {
        activeParts = arrayOf(left, centerBottom, right)
        allParts = arrayOf(left, centerTop, centerBottom, right)
    }

    constructor(
        verticalLeft: Drawable, verticalTop: Drawable, verticalBottom: Drawable, verticalRight: Drawable,
        horizontalLeft: Drawable, horizontalTop: Drawable, horizontalBottom: Drawable, horizontalRight: Drawable,
    ) {
        activeParts = arrayOf(verticalLeft, verticalBottom, verticalRight)
        allParts = arrayOf(
            verticalLeft, verticalTop, verticalBottom, verticalRight,
            horizontalLeft, horizontalTop, horizontalBottom, horizontalRight
        )
    }

    /**
     * Returns early when nothing changes, which avoids a needless layout and redraw.
     */
    fun setInsets(left: Int, top: Int, right: Int, bottom: Int) {
        if (this.insetLeft == left && this.insetTop == top && this.insetRight == right && this.insetBottom == bottom) return
        this.insetLeft = left
        this.insetTop = top
        this.insetRight = right
        this.insetBottom = bottom
        onBoundsChange(bounds)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Draws in start, middle, end order, so where parts overlap the later one is on top.
        activeParts.forEach { it.draw(canvas) }
    }

    override fun setAlpha(alpha: Int) {
        // Applied to allParts and not just the active ones, so parts that gravity swaps in already
        // carry the same alpha.
        allParts.forEach { it.alpha = alpha }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        allParts.forEach { it.colorFilter = colorFilter }
    }

    override fun getOpacity(): Int {
        // Taken from the start part alone; the other two parts are not consulted.
        return activeParts.first().opacity
    }

    /**
     * Along the layout axis the sizes are summed, and across it the largest wins; e.g.
     * side-by-side parts 10, 20 and 10 wide give 40.
     */
    override fun getIntrinsicWidth(): Int {
        return if (isVertical) {
            activeParts.maxBy { it.intrinsicWidth }.intrinsicWidth
        } else {
            activeParts.sumOf { it.intrinsicWidth }
        }
    }

    override fun getIntrinsicHeight(): Int {
        return if (isVertical) {
            activeParts.sumOf { it.intrinsicHeight }
        } else {
            activeParts.maxBy { it.intrinsicHeight }.intrinsicHeight
        }
    }

    /**
     * When stacked, the largest minimum width is reduced by the left and right insets, the amounts
     * by which the parts reach past the bounds; side by side, the minimums are summed with no
     * inset.
     */
    override fun getMinimumWidth(): Int {
        return if (isVertical) {
            (activeParts.maxBy { it.minimumWidth }.minimumWidth) - insetLeft - insetRight
        } else {
            activeParts.sumOf { it.minimumWidth }
        }
    }

    override fun getMinimumHeight(): Int {
        return if (isVertical) {
            activeParts.sumOf { it.minimumHeight } - insetTop - insetBottom
        } else {
            activeParts.maxBy { it.minimumHeight }.minimumHeight
        }
    }

    /**
     * Reports the middle part's padding, widened across the axis by step and on the outer sides by
     * step or span; while paddingEnabled is false it returns false and leaves padding untouched.
     */
    override fun getPadding(padding: Rect): Boolean {
        if (!paddingEnabled) return false
        // The middle part is padded by half the span on both sides, the outer parts by the span or its half
        val span = ScreenUtils.dpToPx(12)
        val step = span shr 1
        if (isVertical) {
            activeParts[1].getPadding(padding)
            padding.left += step
            padding.right += step
            activeParts[0].getPadding(tempRect)
            padding.top = tempRect.top + step
            activeParts[2].getPadding(tempRect)
            padding.bottom = tempRect.bottom + span
        } else {
            activeParts[1].getPadding(padding)
            padding.top += step
            padding.bottom += step
            activeParts[0].getPadding(tempRect)
            padding.left = tempRect.left + span
            activeParts[2].getPadding(tempRect)
            padding.right = tempRect.right + step
        }
        return true
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Grow the bounds by the insets, then lay out start, middle and end parts along the active axis
        val bounds = Rect(bounds).apply {
            // Grows a copy of the bounds, so the parts reach past the visible bounds by the
            // insets while the drawable's own bounds keep their values.
            left -= insetLeft
            right += insetRight
            top -= insetTop
            bottom += insetBottom
        }

        // Stacked example: grown height 100, middle minimum height 20, top 0, no offset or insets;
        // midHalf is 40, so start spans 0..40, middle 40..60 and end 60..100.
        if (isVertical) {
            val midSize = activeParts[1].minimumHeight
            val midHalf = (bounds.height() - midSize) / 2
            // Adding half the difference of the top and bottom insets cancels the inset growth, so
            // the middle is centred on the original bounds: v works out to top + (height −
            // midSize) / 2 + offsetY.
            val v = bounds.top + offsetY + midHalf + (insetTop - insetBottom) / 2
            activeParts[0].setBounds(bounds.left, bounds.top, bounds.right, v)
            // Each next part starts where the previous one ends, read back from its bounds, so the
            // three parts touch with no gap.
            val v1 = activeParts[0].bounds.bottom
            activeParts[1].setBounds(bounds.left, v1, bounds.right, v1 + midSize)
            val v2 = activeParts[1].bounds.bottom
            activeParts[2].setBounds(bounds.left, v2, bounds.right, bounds.bottom)
        } else {
            val midSize = activeParts[1].minimumWidth
            val midHalf = (bounds.width() - midSize) / 2
            val l = bounds.left
            val r = bounds.right - activeParts[1].minimumWidth
            // Clamped so the middle part stays inside the grown bounds; r is raised to l when the
            // middle is wider than the bounds. E.g. width 100, middle 20, offsetX 50 gives
            // 0+50+40=90, which clamps to r=80, so the middle spans 80..100 and the end part is
            // empty.
            val v = (bounds.left + offsetX + midHalf).coerceIn(l, r.coerceAtLeast(l))
            activeParts[0].setBounds(bounds.left, bounds.top, v, bounds.bottom)
            activeParts[1].setBounds(activeParts[0].bounds.right,
                bounds.top,
                activeParts[0].bounds.right + midSize,
                bounds.bottom)
            activeParts[2].setBounds(activeParts[1].bounds.right,
                bounds.top,
                bounds.right,
                bounds.bottom)
        }
    }

}
