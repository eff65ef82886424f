package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view drawn inside a parallelogram: its left and right edges slant by a third of its height. */
class ParallogramTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val path = Path()

    override fun draw(canvas: Canvas) {
        val slant = height / 3f
        path.reset()
        path.moveTo(slant, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width - slant, height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()
        canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restore()
    }
}
