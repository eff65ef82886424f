package com.vk.core.view.components.checkbox

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.resids.ResourceIds
import com.google.android.material.R
import themehelper.ThemeColors

/**
 * Checkbox mark of the Lego style: a rounded square that is outlined while unchecked and filled
 * with the accent colour, with a tick when checked or a dash when indeterminate. A state change
 * fades between the two looks unless animations are turned off.
 */
class LegoCheckboxDrawable(context: Context) : Drawable() {

    private val density = context.resources.displayMetrics.density
    private val size = (24 * density).toInt()
    private val boxSize = 18 * density
    private val cornerRadius = 4 * density
    private val strokeWidth = 2 * density

    private val accentColor = ThemeColors.resolveThemedColor(context, ResourceIds.primaryTint)
    private val outlineColor = ThemeColors.resolveThemedColor(context, ResourceIds.secondaryTint)

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@LegoCheckboxDrawable.strokeWidth
        color = outlineColor
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = accentColor
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@LegoCheckboxDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.WHITE
    }

    private val box = RectF()
    private val markPath = Path()

    private var checked = false
    private var indeterminate = false
    private var enabled = true
    private var drawableAlpha = 255
    private var animationsEnabled = true

    /** 0 shows the outline only, 1 the filled box with its mark. */
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setAnimationsEnabled(enabled: Boolean) {
        animationsEnabled = enabled
        if (!enabled) animator?.end()
    }

    override fun isStateful(): Boolean = true

    override fun onStateChange(state: IntArray): Boolean {
        val newChecked = state.contains(android.R.attr.state_checked)
        val newIndeterminate = state.contains(R.attr.state_indeterminate)
        val newEnabled = state.contains(android.R.attr.state_enabled)
        if (newChecked == checked && newIndeterminate == indeterminate && newEnabled == enabled) return false
        val wasFilled = checked || indeterminate
        checked = newChecked
        indeterminate = newIndeterminate
        enabled = newEnabled
        val filled = checked || indeterminate
        if (filled != wasFilled) animateTo(if (filled) 1f else 0f)
        invalidateSelf()
        return true
    }

    private fun animateTo(target: Float) {
        animator?.cancel()
        if (!animationsEnabled || !isVisible) {
            progress = target
            return
        }
        animator = ValueAnimator.ofFloat(progress, target).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        val half = boxSize / 2f
        box.set(cx - half, cy - half, cx + half, cy + half)

        val baseAlpha = if (enabled) drawableAlpha else (drawableAlpha * DISABLED_ALPHA).toInt()

        // The outline fades out as the fill fades in.
        val inset = strokeWidth / 2f
        outlinePaint.alpha = (baseAlpha * (1f - progress)).toInt()
        canvas.drawRoundRect(
            box.left + inset, box.top + inset, box.right - inset, box.bottom - inset,
            cornerRadius, cornerRadius, outlinePaint,
        )

        if (progress <= 0f) return
        fillPaint.alpha = (baseAlpha * progress).toInt()
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, fillPaint)

        markPath.reset()
        if (indeterminate) {
            markPath.moveTo(cx - boxSize * 0.25f, cy)
            markPath.lineTo(cx + boxSize * 0.25f, cy)
        } else {
            markPath.moveTo(box.left + boxSize * 0.24f, box.top + boxSize * 0.52f)
            markPath.lineTo(box.left + boxSize * 0.42f, box.top + boxSize * 0.70f)
            markPath.lineTo(box.left + boxSize * 0.76f, box.top + boxSize * 0.34f)
        }
        markPaint.alpha = (baseAlpha * progress).toInt()
        canvas.drawPath(markPath, markPaint)
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = drawableAlpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        outlinePaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        markPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val ANIMATION_DURATION_MS = 150L
        const val DISABLED_ALPHA = 0.4f
    }
}
