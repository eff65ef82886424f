/*
 * On API 29 and later, while the gate is visible, draws the text cursor over an empty field's hint
 * instead of beneath it. The cursor drawable is wrapped once at construction. During onDraw the
 * wrapper does not paint; it records the canvas transform and clip instead. After super.onDraw
 * returns, the cursor is replayed with that transform on top of everything else.
 */
package com.vk.internal.core.ui.edittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.Build
import android.util.AttributeSet
import lego.screen.LegoScreenGate
import res.StyleAttrs

/**
 * On API 29+ with [LegoScreenGate] visible, while only the hint is shown the text cursor
 * is drawn after the rest of the view, using the transform it would have been drawn with.
 */
internal class SearchEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.editTextStyle
) : PlainEditText(context, attrs, defStyleAttr) {

    /**
     * Holds the canvas matrix from onDraw entry, inverted in place; the wrapper multiplies it in
     * so the replay restores the capture-time matrix.
     */
    private val matrix = Matrix()
    /**
     * Null when the version or gate check fails or the theme gives no cursor drawable; onDraw then
     * draws as usual.
     */
    private val cursorDrawable: CursorDrawable?
    private var inverting = false

    init {
        val drawable = if (Build.VERSION.SDK_INT >= 29 && LegoScreenGate.isLegoVisible(context)) {
            textCursorDrawable
        } else {
            null
        }
        if (drawable != null) {
            val cursorDrawable = CursorDrawable(drawable)
            // Installing the wrapper routes the TextView's own cursor drawing through
            // CursorDrawable.draw.
            textCursorDrawable = cursorDrawable
            this.cursorDrawable = cursorDrawable
        } else {
            cursorDrawable = null
        }
    }

    private inner class CursorDrawable(
        drawable: Drawable
    ) : DrawableWrapper(drawable) {

        /**
         * Reset before each pass, so a pass in which the cursor is not drawn replays nothing.
         */
        private var captured = false
        private val canvasMatrix = Matrix()
        private val concatMatrix = Matrix()
        private val clipBounds = Rect()

        fun reset() {
            captured = false
        }

        fun drawWithMatrix(canvas: Canvas) {
            if (!captured) return
            val restore = canvas.save()
            try {
                canvas.concat(concatMatrix)
                canvas.clipRect(clipBounds)
                super.draw(canvas)
            } finally {
                canvas.restoreToCount(restore)
            }
        }

        override fun draw(canvas: Canvas) {
            // While onDraw is running, only record the transform and clip instead of drawing;
            // drawWithMatrix draws the cursor afterwards
            if (inverting) {
                canvas.getMatrix(canvasMatrix)
                // This gives inverse(entry) × current. Example: entry translate (0,40) with a
                // scroll of (-10,0) added gives current (-10,40), and this holds (-10,0);
                // concatenated onto the entry canvas it gives (-10,40) again.
                concatMatrix.setConcat(matrix, canvasMatrix)
                canvas.getClipBounds(clipBounds)
                captured = true
            } else {
                super.draw(canvas)
            }
        }

        /**
         * A copy made from this state is the wrapped cursor without the wrapper.
         */
        override fun getConstantState(): ConstantState? {
            return drawable?.constantState
        }

    }

    override fun onDraw(canvas: Canvas) {
        // Outside API 29+ with the gate visible, drawing is left unchanged.
        if (Build.VERSION.SDK_INT < 29 || !LegoScreenGate.isLegoVisible(context)) {
            super.onDraw(canvas)
            return
        }
        // The reordering only applies while the text is empty and a hint is showing; typed text
        // keeps the usual cursor order.
        if (text.isNullOrEmpty() && !hint.isNullOrEmpty()) {
            val cursorDrawable = cursorDrawable
            if (cursorDrawable != null) {
                cursorDrawable.reset()
                canvas.getMatrix(matrix)
                // invert returns false for a singular matrix; inverting then stays false, the
                // cursor draws in place during super.onDraw, and captured stays false so the
                // replay does nothing.
                inverting = matrix.invert(matrix)
                try {
                    // The cursor only records its transform during this call
                    super.onDraw(canvas)
                } finally {
                    inverting = false
                }
                // The canvas is back at its entry state here, which is what concatMatrix assumes.
                cursorDrawable.drawWithMatrix(canvas)
                return
            }
        }
        super.onDraw(canvas)
    }

}
