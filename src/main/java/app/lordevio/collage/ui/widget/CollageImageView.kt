package app.lordevio.collage.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.lordevio.collage.entity.CellModel
import app.lordevio.collage.image.ImageLoader

/**
 * Shows the image of one collage cell, cropped to the view with the cell's scale and offset and
 * rounded corners. A tap selects the cell; while editing, a drag pans the image inside the cell.
 */
class CollageImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var model: CellModel? = null
        set(value) {
            field = value
            refresh()
        }

    var editing = false

    var onSelectCellListener: ((CellModel) -> Unit)? = null

    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            refresh()
        }

    var cornerRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var selecting = false
    private var bitmap: Bitmap? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.rgb(0x00, 0x77, 0xFF)
    }
    private val drawMatrix = Matrix()
    private val clipPath = Path()
    private val rect = RectF()
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false

    fun setSelecting(value: Boolean) {
        selecting = value
        invalidate()
    }

    /** Loads the cell's image again at the view's size. */
    fun refresh() {
        val cell = model
        val loader = imageLoader
        bitmap = null
        invalidate()
        if (cell == null || loader == null || width == 0 || height == 0) return
        loader.load(cell.item.url, width, height) { loaded ->
            if (model === cell) {
                bitmap = loaded
                postInvalidate()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refresh()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val image = bitmap
        val cell = model
        if (image != null && cell != null) {
            // Centre-crop, then the cell's own zoom and pan.
            val base = maxOf(width / image.width.toFloat(), height / image.height.toFloat())
            val s = base * cell.scale
            drawMatrix.setScale(s, s)
            drawMatrix.postTranslate(
                (width - image.width * s) / 2f + cell.offsetX,
                (height - image.height * s) / 2f + cell.offsetY
            )
            clipPath.reset()
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.save()
            canvas.clipPath(clipPath)
            canvas.drawBitmap(image, drawMatrix, bitmapPaint)
            canvas.restore()
        }
        if (selecting) {
            framePaint.strokeWidth = 2 * resources.displayMetrics.density
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, framePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cell = model ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> if (editing) {
                cell.offsetX += event.x - lastX
                cell.offsetY += event.y - lastY
                lastX = event.x
                lastY = event.y
                moved = true
                invalidate()
            }
            MotionEvent.ACTION_UP -> if (!moved) {
                performClick()
                onSelectCellListener?.invoke(cell)
            }
        }
        return true
    }
}
