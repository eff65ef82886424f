package app.lordevio.collage.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.lordevio.collage.entity.grid.Grid

/** Small preview of a collage grid: its cells drawn as filled blocks, tinted while selected. */
class GridPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var grid: Grid? = null
    private var backColorSelected = Color.rgb(0x00, 0x77, 0xFF)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setGrid(grid: Grid) {
        this.grid = grid
        invalidate()
    }

    fun setBackColorSelected(color: Int) {
        backColorSelected = color
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val gap = resources.displayMetrics.density
        paint.color = if (isSelected) backColorSelected else Color.GRAY
        grid?.cells?.forEach { cell ->
            rect.set(
                paddingLeft + cell.left * w + gap, paddingTop + cell.top * h + gap,
                paddingLeft + cell.right * w - gap, paddingTop + cell.bottom * h - gap
            )
            canvas.drawRect(rect, paint)
        }
    }
}
