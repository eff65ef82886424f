package app.lordevio.ui.button

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Round icon button of the collage screens: an icon drawn over a filled shape whose outline and
 * colour the config may change.
 */
class IconActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageButton(context, attrs) {

    sealed class Shape2 {
        class RoundedShape(val cornerRadius: Float) : Shape2()
        object CircleShape : Shape2()
        object SquareShape : Shape2()
    }

    private var shape: Shape2 = Shape2.CircleShape
    @ColorInt
    private var circleColor: Int? = null

    fun setShape(shape: Shape2) {
        this.shape = shape
        updateBackground()
    }

    fun setIconResource(@DrawableRes iconRes: Int) {
        setImageResource(iconRes)
    }

    fun setCircleColor(@ColorInt color: Int) {
        circleColor = color
        updateBackground()
    }

    // Without a colour set the layout background stays.
    private fun updateBackground() {
        val color = circleColor ?: return
        val outline = when (val s = shape) {
            is Shape2.RoundedShape -> RoundRectShape(FloatArray(8) { s.cornerRadius }, null, null)
            is Shape2.CircleShape -> OvalShape()
            is Shape2.SquareShape -> RectShape()
        }
        background = ShapeDrawable(outline).apply { paint.color = color }
    }

    companion object {
        /** Default side in pixels (48dp). */
        val SIZE: Int get() = (48 * Resources.getSystem().displayMetrics.density).toInt()
    }
}
