/*
 * Builds scroll-shadow drawables in a color resolved from the theme, each filling its bounds with
 * a vertical linear-gradient shader. Static mode uses five fixed stops of rising alpha over a
 * shadow height. Dynamic mode ramps from transparent to opaque at a progress position, then stays
 * opaque. The shader is rebuilt whenever the bounds change and whenever setProgress accepts a new
 * value, and drawing just paints the bounds with it.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.vk.core.extensions.ContextExtensions3
import app.resids.ResourceIds

internal object GradientUtils {
    private const val STOP1 = 0.00f
    private const val STOP2 = 0.25f
    private const val STOP3 = 0.5f
    private const val STOP4 = 0.7f
    private const val STOP5 = 1f

    private const val AL1 = 0.12f
    private const val AL2 = 0.32f
    private const val AL3 = 0.6f
    private const val AL4 = 0.8f
    private const val AL5 = 1f

    /**
     * stopPositions and stopAlphas pair up by index; LinearGradient needs the color and position
     * arrays to have the same length.
     */
    private val stopPositions: FloatArray = floatArrayOf(
        STOP1,
        STOP2,
        STOP3,
        STOP4,
        STOP5,
    )

    private val stopAlphas: FloatArray = floatArrayOf(
        AL1, AL2, AL3, AL4, AL5
    )

    /**
     * Replaces the color's own alpha with the fraction scaled to 0..255, so 0.32 becomes 81 and
     * out-of-range fractions are clamped.
     */
    private fun getColorWithAlpha(color: Int, alpha: Float): Int {
        return Color.argb(
            (alpha * 255).toInt().coerceIn(0, 255),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    fun createDrawable(context: Context, isDynamic: Boolean): ScrollShadowDrawable {
        val baseColor = ContextExtensions3.resolveColor(context, ResourceIds.dividers_scroll_shadow)
        return ScrollShadowDrawable(
            baseColor = baseColor,
            dynamic = isDynamic,
        )
    }

    class ScrollShadowDrawable(
        private val baseColor: Int,
        private val dynamic: Boolean
    ) : Drawable() {
        private val paint = Paint()
        /**
         * -1 means no progress has been reported yet, so both gradient builders fall back to half
         * the bounds height and the first setProgress call is never skipped.
         */
        private var progress = -1

        /**
         * Paint alpha scales the shader's colors, so this fades the whole gradient.
         */
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        /**
         * Shader coordinates are absolute from bounds.top, so a moved or resized drawable needs a
         * new shader.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            updateShader()
        }

        private fun updateShader() {
            if (dynamic) {
                updateProgressGradient()
            } else {
                updateStaticGradient()
            }
        }

        /**
         * Example: bounds height 40 with no progress gives a 20 px gradient from 0.12 to full
         * alpha; CLAMP keeps the last, opaque color below it. A progress of 0 is raised to 1 so
         * the gradient never has zero length.
         */
        private fun updateStaticGradient() {
            val shadowHeight = if (progress >= 0) {
                progress.toFloat().coerceAtLeast(1f)
            } else if (bounds.height() > 0) {
                bounds.height() / 2f
            } else {
                1f
            }
            val stops = stopPositions.size
            val evenColors = IntArray(stops) {
                getColorWithAlpha(baseColor, stopAlphas[it])
            }
            paint.shader = LinearGradient(
                0f,
                bounds.top.toFloat(),
                0f,
                bounds.top + shadowHeight,
                evenColors,
                stopPositions,
                Shader.TileMode.CLAMP
            )
        }

        /**
         * Example: height 100 and progress 30 give stops 0, 0.3 and 1, going from transparent at
         * the top to opaque at 30 px and staying opaque to the bottom. Progress above the height
         * is clamped to the height.
         */
        private fun updateProgressGradient() {
            val drawableHeight = bounds.height().toFloat().coerceAtLeast(1f)
            val shadowHeight = if (progress >= 0) {
                progress.toFloat().coerceIn(1f, drawableHeight)
            } else {
                drawableHeight / 2f
            }
            val position = (shadowHeight / drawableHeight).coerceIn(0f, 1f)
            val colors = intArrayOf(
                getColorWithAlpha(baseColor, 0f),
                getColorWithAlpha(baseColor, 1f),
                getColorWithAlpha(baseColor, 1f)
            )
            val positions = floatArrayOf(0f, position, 1f)
            paint.shader = LinearGradient(
                0f,
                bounds.top.toFloat(),
                0f,
                bounds.top + drawableHeight,
                colors,
                positions,
                Shader.TileMode.CLAMP
            )
        }

        /**
         * After a first value is stored, a move from 10 to 11 is skipped but a move to 12 rebuilds
         * the shader.
         */
        fun setProgress(progress: Int) {
            if (this.progress >= 0 && kotlin.math.abs(this.progress - progress) < 2) {
                // It makes no sense to redraw shadow for a change of less than two pixels.
                return
            }
            this.progress = progress
            updateShader()
            invalidateSelf()
        }

        /**
         * Nothing is drawn for empty bounds; otherwise the shader supplies all the color across
         * the rectangle.
         */
        override fun draw(canvas: Canvas) {
            val bounds = bounds
            if (bounds.isEmpty) {
                return
            }
            val left = bounds.left.toFloat()
            val top = bounds.top.toFloat()
            val right = bounds.right.toFloat()
            val bottom = bounds.bottom.toFloat()

            canvas.drawRect(left, top, right, bottom, paint)
        }
    }
}
