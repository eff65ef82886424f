/*
 * Turns a grid's unit-space cells into pixel rectangles inside the view. onSizeChanged stores the
 * full and padded bounds and calls updateCells. updateCells fits a rectangle of the chosen ratio
 * into the padded area, maps every cell into it, then calls onCellsChanged and onRectsUpdated.
 * Changing grid or ratio to a different value reruns this and redraws, but nothing is mapped until
 * the view has a nonzero width.
 */
package app.lordevio.collage.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.lordevio.collage.entity.grid.Grid
import app.lordevio.common.item.Ratio
import kotlin.math.ceil

abstract class BaseGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel rects in the same order as grid.cells; a fresh list on every update, and null before
     * the first one.
     */
    var cellsRect: List<RectF>? = null

    var grid: Grid? = null
        set(value) {
            if (field != value) {
                field = value
                updateCells()
                invalidate()
            }
        }

    var ratio: Ratio = Ratio.Instagram1x1
        set(value) {
            if (value != field) {
                field = value
                updateCells()
                invalidate()
            }
        }

    var bound = RectF()
    var boundWidthPadding = RectF()
    var boundCollage = RectF()

    private val matrix = Matrix()

    init {
        // Lets subclasses draw, since FrameLayout skips onDraw by default.
        setWillNotDraw(false)
    }

    // Fits the collage into the padded bounds while keeping the selected ratio.
    private fun updateBoundCollage() {
        val boundWidth = boundWidthPadding.width()
        val boundHeight = boundWidthPadding.height()

        // A zero height falls back to ratio 1 instead of dividing by zero.
        val currentRatio = if (boundHeight == 0f) 1f else boundWidth / boundHeight
        val w: Float
        val h: Float
        // Example: a 1000x500 padded area with ratio value 1 gives currentRatio 2, so height
        // limits: w = h = 500, inset 250 on each side.
        if (currentRatio < ratio.value) {
            w = boundWidth
            h = boundWidth / ratio.value
        } else {
            w = boundHeight * ratio.value
            h = boundHeight
        }
        boundCollage.set(boundWidthPadding)
        boundCollage.inset((boundWidth - w) / 2, (boundHeight - h) / 2f)
        ceilRect(boundCollage)
    }

    /**
     * Rounding every edge up keeps edges shared by neighbouring cells on the same pixel.
     */
    private fun ceilRect(rectF: RectF) {
        rectF.left = ceil(rectF.left)
        rectF.top = ceil(rectF.top)
        rectF.right = ceil(rectF.right)
        rectF.bottom = ceil(rectF.bottom)
    }

    open fun onRectsUpdated() {}

    open fun mapCellRect(dest: RectF, src: RectF) {
        matrix.mapRect(dest, src)
        ceilRect(dest)
    }

    open fun onCellsChanged() {}

    fun updateCells() {
        updateBoundCollage()
        // Maps the grid's unit-space cells into the collage bounds.
        matrix.reset()
        matrix.postTranslate(boundCollage.left, boundCollage.top)
        // preScale after postTranslate scales first, so unit cell (0, 0, 0.5, 1) in a 500x500
        // collage at left 250 maps to (250, 0, 500, 500).
        matrix.preScale(boundCollage.width(), boundCollage.height())
        val cells = grid?.cells
        if (cells != null && bound.width() > 0) {
            cellsRect = cells.mapTo(arrayListOf<RectF>()) { RectF(it) }
            val currentCellsRect = cellsRect!!
            cells.forEachIndexed { index, rect ->
                mapCellRect(currentCellsRect[index], rect)
            }
            onCellsChanged()
            onRectsUpdated()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bound.set(0f, 0f, width.toFloat(), height.toFloat())
        boundWidthPadding.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            width - paddingRight.toFloat(),
            height - paddingBottom.toFloat()
        )
        updateCells()
    }
}
