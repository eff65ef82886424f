/*
 * Extends link movement so that the clickable span under a finger looks pressed while the finger
 * stays on it. On touch down the touch is mapped to a text offset, and the span found there is
 * stored, marked pressed and has its text range selected. A move onto another span or onto plain
 * text undoes that. Any other action undoes it too, hands the event to the base class, then drops
 * the selection. pressedSpan is the only state carried from one event to the next.
 */
package app.text2

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkMovementHandler : LinkMovementMethod() {

    private var pressedSpan: ClickableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Maps view coordinates to layout coordinates; e.g. touch x 50, left padding 16 and
            // scrollX 0 give 34.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            // When spans overlap at this offset, only the first one returned is tracked.
            val link = links.firstOrNull()
            
            if (action == MotionEvent.ACTION_DOWN) {
                pressedSpan = link
                if (pressedSpan != null) {
                    val span = pressedSpan!!
                    // ColorClickableSpan is checked first, so a span that is also Pressable gets
                    // only selected set, never setPressed.
                    if (span is ColorClickableSpan) {
                        span.selected = true
                    } else if (span is Pressable) {
                        span.setPressed(true)
                    }
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span))
                }
            } else if (pressedSpan != null && link != pressedSpan) {
                // Cleanup if moved to a different span or no span
                val span = pressedSpan!!
                if (span is ColorClickableSpan) {
                    span.selected = false
                } else if (span is Pressable) {
                    span.setPressed(false)
                }
                pressedSpan = null
                Selection.removeSelection(buffer)
            }
        } else {
            // Any other action, such as ACTION_UP or ACTION_CANCEL
            if (pressedSpan != null) {
                val span = pressedSpan!!
                if (span is ColorClickableSpan) {
                    span.selected = false
                } else if (span is Pressable) {
                    span.setPressed(false)
                }
            }
            
            // The pressed look is already cleared when the base class handles the up or cancel
            // event, and pressedSpan is only reset afterwards.
            super.onTouchEvent(widget, buffer, event) 
            
            pressedSpan = null
            Selection.removeSelection(buffer)
        }
        // Reports every event as handled, even when no link is under the touch.
        return true
    }
}
