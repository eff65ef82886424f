/*
 * Renders a CollageBackground, black at first, as this view's background, and inherits bound
 * animation from BoundAnimatedView. setCollageBackground copies the given value, or the value
 * inside a given CollageBackground, into the held object instead of replacing it, then applies it
 * again.
 */
package app.lordevio.collage.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import app.lordevio.collage.entity.CollageBackground
import app.lordevio.collage.entity.CollageImage
import app.lordevio.common.item.GradientItem

class CollageBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BoundAnimatedView(context, attrs, defStyleAttr) {

    private var background = CollageBackground(Color.BLACK)

    init {
        applyBackground(background.getBackground())
    }

    /**
     * An Int is a colour, a CollageImage a resource id and a GradientItem a drawable; any other
     * value throws IllegalArgumentException.
     */
    private fun applyBackground(value: Any?) {
        when (value) {
            is Int -> {
                setBackgroundColor(value)
            }

            is CollageImage -> {
                setBackgroundResource(value.res)
            }

            is GradientItem -> {
                setBackground(value.drawable)
            }

            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    private fun setBackgroundValue(value: CollageBackground) {
        // Unlike setCollageBackground, this replaces the held object itself.
        background = value
        applyBackground(background.getBackground())
    }

    fun setCollageBackground(background: Any) {
        if (background is CollageBackground) {
            this.background.setBackground(background.getBackground())
        } else {
            this.background.setBackground(background)
        }
        applyBackground(this.background.getBackground())
    }
}
