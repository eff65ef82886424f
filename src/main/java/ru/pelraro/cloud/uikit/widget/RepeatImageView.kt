/*
 * Draws a horizontal strip of repeated bitmap tiles over whatever the base image view draws. The
 * constructor reads the mirrored flag, the spacing, the start factor and a resource array of
 * drawables, and turns each drawable into a bitmap. onSizeChanged then places the first tile and
 * builds a cycling tile list wide enough to cover the view. onDraw paints that list left to right,
 * or right to left when mirrored.
 */
package ru.pelraro.cloud.uikit.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import res.R

class RepeatImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * X position of the first drawn tile in pixels, set in onSizeChanged.
     */
    private var offset = 0f
    private var bitmaps = listOf<Bitmap>()
    private var tiles = listOf<Bitmap>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // настраиваемые параметры
    private var mirrored = false
    /**
     * Gap between tiles as a fraction of each tile's own width; for example, 0.1 adds 10% of the
     * width.
     */
    private var spacing = 0f
    /**
     * Fraction of the first bitmap's width used to shift the first tile; for example, width 100
     * and 0.5 give 50 px.
     */
    private var startFactor = 0f

    init {
        if (attrs != null) {
            // чтение кастомных атрибутов из RepeatImageView
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RepeatImageView)
            mirrored = ta.getBoolean(R.styleable.RepeatImageView_RI_mirrored, mirrored)
            spacing = ta.getFloat(R.styleable.RepeatImageView_RI_tileSpacing, spacing)
            startFactor = ta.getFloat(R.styleable.RepeatImageView_RI_offset, startFactor)
            val tilesRes = ta.getResourceId(R.styleable.RepeatImageView_RI_tiles, -1)
            ta.recycle()

            // The default of -1 and an id of 0 both mean no array; only a positive id is read.
            if (tilesRes > 0) {
                val arrayId = resources.obtainTypedArray(tilesRes)
                val images = ArrayList<Int>()
                // перебираем drawable-ресурсы в массиве
                for (i in 0 until arrayId.length()) {
                    val id = arrayId.getResourceId(i, 0)
                    images.add(id)
                }
                arrayId.recycle()
                bitmaps = images
                    .mapNotNull { drawableToBitmap(context, it) }
                paint.style = Paint.Style.FILL
            }
        }
    }

    private fun drawForward(canvas: Canvas) {
        var o = offset

        for (bitmap in tiles) {
            canvas.drawBitmap(bitmap, o, 0f, paint)
            o += spacedWidth(bitmap.width, spacing)
        }
    }

    private fun drawBackward(canvas: Canvas) {
        var o = offset

        for ((i, bitmap) in tiles.withIndex()) {
            // Each tile after the first steps left by its own spaced width, so the tiles extend
            // leftwards from offset.
            if (i > 0) o -= spacedWidth(bitmap.width, spacing)
            canvas.drawBitmap(bitmap, o, 0f, paint)
        }
    }

    private fun scaleWidth(w: Int, percent: Float): Float {
        return w * percent
    }

    private fun spacedWidth(w: Int, percent: Float): Float {
        return w + w * percent
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mirrored) {
            drawForward(canvas)
        } else {
            drawBackward(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // With no bitmaps, tiles stays empty and onDraw adds nothing.
        if (bitmaps.isEmpty())
            return

        offset = if (!mirrored) {
            scaleWidth(bitmaps[0].width, startFactor)
        } else {
            // When mirrored, the first tile sits at the right edge, moved left by the start shift;
            // for example, w 300, bitmap 100 and factor 0.2 give 300-100-20=180.
            w - bitmaps[0].width - scaleWidth(bitmaps[0].width, startFactor)
        }

        // ширина вью + смещение первого тайла
        var totalWidth = w + abs(scaleWidth(bitmaps[0].width, startFactor))
        // надо покрыть ее тайлами
        var bIndex = 0

        val newTiles = ArrayList<Bitmap>()
        // Cycles through the bitmaps until their spaced widths cover the view width plus the
        // shift, capped at 20 tiles so that zero-width steps can't loop forever. For example, a
        // remaining width of 320 with a spaced width of 110 per tile stops after 3 tiles.
        while (totalWidth > 0 && newTiles.size < 20) {
            newTiles.add(bitmaps[bIndex])
            totalWidth -= abs(spacedWidth(bitmaps[bIndex].width, spacing))
            bIndex++
            if (bIndex >= bitmaps.size)
                bIndex = 0
        }
        tiles = newTiles
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap, or returns null when
     * the drawable can't be resolved.
     */
    fun drawableToBitmap(context: Context, drawableId: Int): Bitmap? {
        val drawable = AppCompatResources.getDrawable(context, drawableId) ?: return null
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
