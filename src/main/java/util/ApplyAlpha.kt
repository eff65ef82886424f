package util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

/**
 * Draws the content at [alpha] through a canvas layer of that alpha, without a graphics layer;
 * full alpha draws the content as is.
 */
fun Modifier.applyAlpha(alpha: Float): Modifier {
    if (alpha >= 1f) {
        return this
    }
    return this.drawWithContent {
        drawIntoCanvas { canvas ->
            canvas.saveLayer(Rect(Offset.Zero, size), Paint().apply { this.alpha = alpha })
            drawContent()
            canvas.restore()
        }
    }
}
