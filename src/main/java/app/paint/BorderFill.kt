/*
 * Paints a border from either a Shader or a solid color.
 */
package app.paint

import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt

sealed class BorderFill {

    abstract fun apply(paint: Paint)

    class ShaderSource(private val shader: Shader) : BorderFill() {
        override fun apply(paint: Paint) {
            paint.shader = shader
        }
    }

    class ColorSource(@ColorInt private val color: Int) : BorderFill() {
        override fun apply(paint: Paint) {
            // Any shader already on the Paint stays there and still overrides this color.
            paint.color = color
        }
    }
}
