/*
 * A clickable span whose text and background colors switch from a normal pair to a pressed pair
 * while selected is true.
 */
package app.text2

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColorClickableSpan(
    private val textColor: Int,
    private val pressedTextColor: Int,
    private val pressedBackgroundColor: Int,
    private val defaultBackgroundColor: Int = Color.TRANSPARENT
) : ClickableSpan() {
    /**
     * Only read in updateDrawState, so a change shows the next time the text is drawn.
     */
    var selected = false

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = if (selected) pressedTextColor else textColor
        ds.bgColor = if (selected) pressedBackgroundColor else defaultBackgroundColor
    }
}
