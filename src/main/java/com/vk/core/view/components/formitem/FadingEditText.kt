/*
 * An EditText that, when fadeEnabled is on, fades content near its horizontal edges. For a
 * single-line field showing only an oversized hint, it also masks the hint's trailing end with a
 * gradient. onDraw draws the normal content into an offscreen layer, drawHintFade then paints a
 * DST_IN gradient over the first hint line, and restoring the layer puts only the masked result on
 * screen. The built-in edge fade reports zero strength while the text is empty, so the gradient
 * alone handles the hint. fillByHeight stretches the view to the offered height, and
 * selectionChangeListener receives every selection change.
 */
package com.vk.core.view.components.formitem

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import kotlin.math.max
import kotlin.math.roundToInt

internal class FadingEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    /**
     * When true, onMeasure raises the measured height to the height spec's size but never lowers
     * it.
     */
    var fillByHeight = false
    /**
     * Receives the new selection start and end after the superclass has handled the change.
     */
    var selectionChangeListener: ((Int, Int) -> Unit)? = null

    // DST_IN keeps the already drawn content only where the gradient is opaque.
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * A change toggles the built-in horizontal fading edges and requests layout and redraw.
     * Assigning the current value again does nothing.
     */
    internal var fadeEnabled = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            setHorizontalFadingEdgeEnabled(value)
            requestLayout()
            invalidate()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (fadeEnabled) {
            // The fade length follows the line height on every layout, e.g. lineHeight 40 px gives
            // 60 px.
            setFadingEdgeLength((lineHeight * 1.5f).roundToInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (fillByHeight) {
            // getSize ignores the spec mode, so a superclass height of 48 with a spec size of 120
            // measures as 120.
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            setMeasuredDimension(measuredWidth, max(measuredHeight, height))
        }
    }

    override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)
        // The fade depends on scroll position, so it has to be redrawn after scrolling.
        if (fadeEnabled) invalidate()
    }

    // Fades out the trailing end of the first hint line (the leading end for RTL hints).
    private fun drawHintFade(canvas: Canvas) {
        val layout = layout ?: return
        val hint = hint ?: return
        if (layout.lineCount == 0) return

        val hintWidth = paint.measureText(hint.toString())
        if (hintWidth <= 0f) return

        val lineTop = layout.getLineTop(0).toFloat()
        val lineHeight = (layout.getLineBottom(0) - layout.getLineTop(0)).toFloat()
        if (lineHeight <= 0f) return
        // The fade spans 1.5 line heights but never exceeds the hint, e.g. a 20 px line with a 200
        // px hint gives 30 px, and a 20 px hint gives 20 px.
        val fadeWidth = (FADE_LENGTH * lineHeight).coerceAtMost(hintWidth)

        // Scroll, top padding and the gravity offset place the rectangle exactly over the drawn
        // first hint line.
        val top = (scrollY + extendedPaddingTop + hintVerticalOffset(layout.height) + lineTop).toFloat()
        val startX = (scrollX + compoundPaddingLeft).toFloat()
        val endX = (scrollX + width - compoundPaddingRight).toFloat()

        val isRtl = textDirectionHeuristic.isRtl(hint, 0, hint.length)
        // For LTR, opaque black at the left fades to transparent at endX, hiding the right end.
        // For RTL the gradient is mirrored at the start. The coercions keep the rectangle inside
        // the padded box.
        val (rectLeft, rectRight, shader) = if (isRtl) {
            val right = (startX + fadeWidth).coerceAtMost(endX)
            Triple(startX, right, LinearGradient(right, 0f, startX, 0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP))
        } else {
            val left = (endX - fadeWidth).coerceAtLeast(startX)
            Triple(left, endX, LinearGradient(left, 0f, endX, 0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP))
        }

        // The shader is set only for this one rectangle and is cleared right after, so the paint
        // holds no stale gradient.
        fadePaint.shader = shader
        canvas.drawRect(rectLeft, top, rectRight, top + lineHeight, fadePaint)
        fadePaint.shader = null
    }

    // Vertical offset that gravity gives the drawn line inside the padded box.
    private fun hintVerticalOffset(textHeight: Int): Int {
        val boxHeight = height - extendedPaddingTop - extendedPaddingBottom
        // Text taller than the box gets no offset.
        if (textHeight >= boxHeight) return 0
        // With a 100 px box and 40 px of text, BOTTOM gives 60 and centre gives 30.
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> 0
            Gravity.BOTTOM -> boxHeight - textHeight
            else -> (boxHeight - textHeight) / 2
        }
    }

    private fun isSingleLineInput(): Boolean {
        // This is true when maxLines is 1 or when the input type lacks the multi-line flag.
        return maxLines == 1 || (inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0
    }

    private fun isHintOverflowing(): Boolean {
        if (!isSingleLineInput()) return false

        val currentText = text
        val hasText = currentText != null && currentText.isNotEmpty()
        // The hint is only drawn while the text is empty, so any text means there is no hint to
        // fade.
        if (hasText) return false

        val hint = hint ?: return false
        val availableWidth = width - compoundPaddingLeft - compoundPaddingRight

        // The half-pixel allowance keeps a hint that fits exactly from counting as overflowing
        // because of rounding.
        return paint.measureText(hint.toString()) > (availableWidth + 0.5f)
    }

    override fun getLeftFadingEdgeStrength(): Float {
        val currentText = text
        // Empty text disables the built-in fade, so a visible hint is faded only by drawHintFade.
        return if (currentText.isNullOrEmpty()) 0f else super.getLeftFadingEdgeStrength()
    }

    override fun getRightFadingEdgeStrength(): Float {
        val currentText = text
        return if (currentText.isNullOrEmpty()) 0f else super.getRightFadingEdgeStrength()
    }

    override fun onDraw(canvas: Canvas) {
        if (fadeEnabled && isHintOverflowing()) {
            // DST_IN needs an isolated layer holding only this view's pixels, or it would also
            // mask whatever lies beneath. The bounds are in scrolled coordinates to match the
            // drawing.
            val outerSaveCount = canvas.saveLayer(
                scrollX.toFloat(),
                scrollY.toFloat(),
                (scrollX + width).toFloat(),
                (scrollY + height).toFloat(),
                null
            )
            super.onDraw(canvas)
            drawHintFade(canvas)
            // Restoring composites the masked layer onto the real canvas.
            canvas.restoreToCount(outerSaveCount)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionChangeListener?.invoke(selStart, selEnd)
    }

    companion object {
        private const val FADE_LENGTH = 1.5f
    }
}
