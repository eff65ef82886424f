/*
 * Draws linked text whose last line fades out toward its end edge, and can send taps on that faded
 * area to a callback. After every layout, createGradient measures the last line and stores both a
 * gradient and its bounds in fadeRect. onDraw masks the text with that gradient inside an
 * offscreen layer, and onTouchEvent hit-tests touches against the same fadeRect. A null gradient
 * or the disabled flag returns both drawing and touch handling to VkLinkedText behaviour, while
 * fadeEnabled gates only drawing and a null onClick gates only touch.
 */
package com.vk.core.view.components.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import com.vk.core.view.components.text.links.VkLinkedText

class VkLinkedTextWithFade @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : VkLinkedText(context, attrs, defStyleAttr) {

    /**
     * DST_IN keeps what is already in the layer, scaled by this paint's alpha, so black leaves the
     * text intact and transparent erases it.
     */
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * Stays null until a layout with a last line of positive height exists; a null value also
     * turns off fade drawing and tap handling.
     */
    private var gradient: LinearGradient? = null
    /**
     * Fade bounds in view coordinates, written by createGradient and read by both onDraw and the
     * touch hit test.
     */
    private val fadeRect = RectF()

    /**
     * True only while a gesture that began inside fadeRect is still in progress.
     */
    private var pressed = false

    private var fadeEnabled: Boolean = false

    private var disabled: Boolean = false

    private var onClick: (() -> Unit)? = null

    // Builds a horizontal fade over the end of the last line and stores its bounds in fadeRect.
    private fun createGradient(): LinearGradient? {
        val layout = layout ?: return null
        val lastLineIndex = (layout.lineCount - 1).coerceAtLeast(0)
        val lastLineTop = layout.getLineTop(lastLineIndex).toFloat()
        val lastLineBottom = layout.getLineBottom(lastLineIndex).toFloat()
        val height = lastLineBottom - lastLineTop
        if (height <= 0f) return null

        // Fade length scales with line height, e.g. a 20 px line gives a 30 px fade.
        val fadeWidth = height * 1.5f
        // Layout coordinates exclude padding, so paddingTop and paddingLeft shift them into view
        // coordinates; with line top 40, line bottom 60 and paddingTop 8, the rect spans 48 to 68.
        val top = lastLineTop + paddingTop.toFloat()
        val bottom = lastLineBottom + paddingTop.toFloat()

        val lineLeft = layout.getLineLeft(lastLineIndex) + paddingLeft.toFloat()
        // Clamped to the inner right edge so the fade never reaches into the right padding.
        val lineRight = (layout.getLineRight(lastLineIndex) + paddingLeft.toFloat()).coerceAtMost(width - paddingRight.toFloat())

        return if (layoutDirection == LAYOUT_DIRECTION_LTR) {
            // The fade sits at the right end; a line shorter than the fade, e.g. one from 16 to 36
            // with a 30 px fade, is faded over its whole width from 16 to 36.
            val fadeLeft = (lineRight - fadeWidth).coerceAtLeast(lineLeft)
            val fadeRight = lineRight
            fadeRect.set(fadeLeft, top, fadeRight, bottom)
            LinearGradient(fadeRect.left, 0f, fadeRect.right, 0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        } else {
            val fadeLeft = lineLeft
            val fadeRight = (lineLeft + fadeWidth).coerceAtMost(lineRight)
            fadeRect.set(fadeLeft, top, fadeRight, bottom)
            // The gradient runs from the right (opaque) to the left (transparent), so
            // right-to-left text fades toward its left end.
            LinearGradient(fadeRect.right, 0f, fadeRect.left, 0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val localGradient = gradient
        if (localGradient != null && !disabled && fadeEnabled) {
            // The offscreen layer confines DST_IN to this view's own text; drawing straight onto
            // the canvas would also erase whatever lies beneath the view.
            val restoreCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

            super.onDraw(canvas)
            fadePaint.shader = localGradient
            canvas.drawRect(fadeRect, fadePaint)
            // Detached after use so the paint holds no shader between frames.
            fadePaint.shader = null

            canvas.restoreToCount(restoreCount)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Recomputed after every layout because line positions, width and direction may have
        // changed.
        gradient = createGradient()
    }

    // A tap that starts and ends inside the faded area invokes onClick.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        // Without a callback or a computed fade, touches keep the default TextView and link
        // handling.
        if (disabled || onClick == null || gradient == null) {
            return super.onTouchEvent(event)
        }

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (fadeRect.contains(event.x, event.y)) {
                    pressed = true
                    // Consuming DOWN makes the rest of the gesture arrive here, so UP can complete
                    // the tap.
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                // UP is not hit-tested again; leaving fadeRect is caught by the MOVE branch, which
                // clears pressed.
                if (pressed) {
                    pressed = false
                    onClick?.invoke()
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (pressed && !fadeRect.contains(event.x, event.y)) {
                    pressed = false
                }
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_CANCEL -> {
                if (pressed) {
                    pressed = false
                    // Swallows the cancel for a gesture this view had claimed, without invoking
                    // onClick.
                    true
                } else super.onTouchEvent(event)
            }
            else -> super.onTouchEvent(event)
        }
    }

    private companion object
}
