// Stand-in for the puzzle/collage library (com.xiaopo.flying.puzzle): a view that lays a collage out, drawing each
// picture centre-cropped into its area of the layout, with the lines between areas.
// k/l/r are the names under which the app's code calls addPiece, addPieces and copy-with-scale.
package com.xiaopo.flying.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

open class PuzzleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var puzzleLayout: PuzzleLayout? = null
    private val bitmaps = ArrayList<Bitmap>()
    private var lineSize = 4
    private var needDrawLine = false
    private var needDrawOuterLine = false
    private var touchEnable = true
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    fun getPuzzleLayout(): PuzzleLayout? = puzzleLayout

    fun setPuzzleLayout(layout: PuzzleLayout?) {
        puzzleLayout = layout
        bitmaps.clear()
        invalidate()
    }

    fun setLineSize(size: Int) {
        lineSize = size
        invalidate()
    }

    fun setNeedDrawLine(need: Boolean) {
        needDrawLine = need
        invalidate()
    }

    fun setNeedDrawOuterLine(need: Boolean) {
        needDrawOuterLine = need
        invalidate()
    }

    fun setTouchEnable(enable: Boolean) {
        touchEnable = enable
    }

    /** Adds one picture, into the next free area. */
    fun k(bitmap: Bitmap) {
        bitmaps.add(bitmap)
        invalidate()
    }

    /** Adds pictures, one per free area. */
    fun l(list: List<Bitmap>) {
        bitmaps.addAll(list)
        invalidate()
    }

    /** The pieces as placed now, areas in pixels of this view. */
    private fun getPieces(): List<d_2> {
        val areas = puzzleLayout?.areas ?: return emptyList()
        return areas.indices.filter { it < bitmaps.size }.map { d_2(bitmaps[it], areaRect(areas[it])) }
    }

    private fun areaRect(area: RectF): RectF {
        val half = lineSize / 2f
        return RectF(
            area.left * width + half,
            area.top * height + half,
            area.right * width - half,
            area.bottom * height - half
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val areas = puzzleLayout?.areas ?: return
        for (piece in getPieces()) {
            canvas.drawBitmap(piece.bitmap, centerCrop(piece.bitmap, piece.area), piece.area, bitmapPaint)
        }
        if (lineSize <= 0) return
        linePaint.strokeWidth = lineSize.toFloat()
        if (needDrawLine) {
            for (area in areas) {
                canvas.drawRect(area.left * width, area.top * height, area.right * width, area.bottom * height, linePaint)
            }
        }
        if (needDrawOuterLine) {
            val half = lineSize / 2f
            canvas.drawRect(half, half, width - half, height - half, linePaint)
        }
    }

    private fun centerCrop(bitmap: Bitmap, target: RectF): Rect {
        val scale = maxOf(target.width() / bitmap.width, target.height() / bitmap.height)
        if (scale <= 0f) return Rect(0, 0, bitmap.width, bitmap.height)
        val w = (target.width() / scale).toInt()
        val h = (target.height() / scale).toInt()
        val left = (bitmap.width - w) / 2
        val top = (bitmap.height - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    companion object {
        /** Gives [target] the layout and pictures of [source], with the lines scaled by [scale]. */
        @JvmStatic
        fun r(source: PuzzleView, target: PuzzleView, scale: Float) {
            target.puzzleLayout = source.puzzleLayout
            target.bitmaps.clear()
            target.bitmaps.addAll(source.bitmaps)
            target.lineSize = (source.lineSize * scale).toInt()
            target.needDrawLine = source.needDrawLine
            target.needDrawOuterLine = source.needDrawOuterLine
            target.touchEnable = source.touchEnable
            target.invalidate()
        }
    }
}
