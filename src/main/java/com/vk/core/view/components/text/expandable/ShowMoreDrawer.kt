/*
 * Paints a rectangle in a given colour over part of an expandable text and keeps the
 * clickable-link line limit in step with it. showRect sets the area and caps clickable lines just
 * past the given line, and draw paints only while active or animating. onHeightMeasured and
 * onAnimationEnd deactivate the cover and lift the cap. While animating, the rectangle's top
 * slides toward its bottom by progress.
 */
package com.vk.core.view.components.text.expandable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import com.vk.core.view.components.text.links.ClickableLinksDelegate
import theme.ThemeColors
import ui.theme.Releasable

internal class ShowMoreDrawer : Releasable {
    private var clickableLinksDelegate: ClickableLinksDelegate? = null

    /**
     * Set by showRect and cleared when a height is measured or an animation ends.
     */
    private var active: Boolean = false
    private var animating: Boolean = false
    private var progress: Float = 0f

    private val rect: RectF = RectF()

    private val paint: Paint = Paint().apply { color = resolveColor() }

    private fun resolveColor(): Int = ThemeColors.resolveColor(ExpandableTextDefaults.defaultTextColor)

    /**
     * Linear interpolation, e.g. start 100, end 140 and progress 0.25 give 110.
     */
    private fun lerp(start: Float, end: Float, progress: Float): Float {
        return start + ((end - start) * progress)
    }

    fun draw(canvas: Canvas, @ColorInt fadeColor: Int) {
        if (!active && !animating) return
        if (rect.isEmpty) return
        // The paint colour is replaced on every draw, so the colour set by release lasts only
        // until the next draw.
        paint.color = fadeColor

        // At progress 0 the full rect is covered; at 1 the top equals the bottom and the drawn
        // rect has zero height.
        val top = when {
            animating -> lerp(rect.top, rect.bottom, progress)
            else -> rect.top
        }

        canvas.drawRect(
            rect.left,
            top,
            rect.right,
            rect.bottom,
            paint
        )
    }

    /**
     * Only an animating drawer adopts the new bottom edge; in every case the cover is deactivated
     * and links on all lines become clickable again.
     */
    fun onAnimationEnd(newHeight: Int) {
        if (animating) {
            rect.bottom = newHeight.toFloat()
        }
        active = false
        clickableLinksDelegate?.setMaxClickableLines(Int.MAX_VALUE)
    }

    override fun release() {
        paint.color = resolveColor()
    }

    fun showRect(end: Int, left: Int, top: Int, right: Int, bottom: Int) {
        rect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        // Allows end + 1 clickable lines, e.g. end 2 allows three.
        clickableLinksDelegate?.setMaxClickableLines(end + 1)
        active = true
    }

    fun setClickableLinksDelegate(delegate: ClickableLinksDelegate) {
        clickableLinksDelegate = delegate
    }

    fun onHeightMeasured(newHeight: Float) {
        if (animating) {
            rect.bottom = newHeight
        }
        active = false
        clickableLinksDelegate?.setMaxClickableLines(Int.MAX_VALUE)
    }
}
