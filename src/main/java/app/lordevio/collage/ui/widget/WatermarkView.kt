package app.lordevio.collage.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The watermark text over a collage, with a close mark at its end that calls [closeListener]. */
class WatermarkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** String resource of the watermark text; 0 shows none. */
    var watermark: Int = 0
        set(value) {
            field = value
            text.text = if (value != 0) context.getString(value) else null
        }

    var closeListener: (() -> Unit)? = null

    private val text = TextView(context).apply {
        setTextColor(Color.WHITE)
        setShadowLayer(2f, 0f, 1f, Color.BLACK)
    }

    init {
        val pad = (8 * resources.displayMetrics.density).toInt()
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(TextView(context).apply {
            this.text = "\u2715"
            setTextColor(Color.WHITE)
            setPadding(pad, 0, 0, 0)
            setOnClickListener { closeListener?.invoke() }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        text.setPadding(0, 0, 3 * pad, 0)
    }
}
