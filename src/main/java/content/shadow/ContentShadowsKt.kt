/*
 * Shared helpers for the shadow drawers: visibility tests, an outset calculation that grows a
 * RectF to cover every visible layer's blur, spread and offset, the conversion from spread to
 * scale, and loading a VectorShape from a vector drawable resource through VectorDrawableParser.
 */
package content.shadow

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.RectF
import androidx.annotation.DrawableRes
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal fun VkContentShadows.isVisible(): Boolean =
    first.isVisible() || second.isVisible()

@Suppress("NOTHING_TO_INLINE")
internal inline fun VkContentShadowLayer.isVisible(): Boolean =
    enabled && Color.alpha(color) > 0

internal fun VkContentShadows.computeOutsets(
    width: Float,
    height: Float,
    outsets: RectF,
) {
    // Outsets start at zero and only grow, so each side ends at the largest value either layer
    // needs.
    outsets.setEmpty()
    first.expandOutsets(width, height, outsets)
    second.expandOutsets(width, height, outsets)
}

internal fun VkContentShadowLayer.expandOutsets(
    width: Float,
    height: Float,
    outsets: RectF,
) {
    if (!enabled || Color.alpha(color) == 0) return

    val blurInset = if (blurRadius > 0F) {
        // Blur reach is padded to twice the radius plus two and rounded up; a radius of 3.2 gives
        // ceil(8.4) = 9.
        kotlin.math.ceil((blurRadius * 2F + 2F).toDouble()).toFloat()
    } else {
        0F
    }
    val horizontalOutset = spread + blurInset * scaleFactor(spread, width)
    val verticalOutset = spread + blurInset * scaleFactor(spread, height)

    // A positive offsetX moves the shadow right, which shrinks the left outset and enlarges the
    // right one.
    outsets.left = maxOf(outsets.left, horizontalOutset - offsetX)
    outsets.top = maxOf(outsets.top, verticalOutset - offsetY)
    outsets.right = maxOf(outsets.right, horizontalOutset + offsetX)
    outsets.bottom = maxOf(outsets.bottom, verticalOutset + offsetY)
}

internal fun scaleFactor(
    spread: Float,
    dimension: Float,
): Float {
    // Returns the scale that grows the dimension by spread on each side; spread 4 on width 40
    // gives 48/40 = 1.2.
    if (spread == 0F || dimension <= 0F) return 1F
    return (spread * 2F / dimension) + 1F
}

internal fun Context.loadVectorShape(@DrawableRes drawableRes: Int): VectorShape? {
    // Missing resources, malformed XML and read errors all yield null; once the parser is opened,
    // the finally block closes it on every path.
    val parser = try {
        resources.getXml(drawableRes)
    } catch (_: Resources.NotFoundException) {
        return null
    }

    return try {
        parser.parseVectorShape()
    } catch (_: XmlPullParserException) {
        null
    } catch (_: IOException) {
        null
    } finally {
        parser.close()
    }
}

private fun XmlResourceParser.parseVectorShape(): VectorShape? {
    val parser = VectorDrawableParser()
    while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType == XmlPullParser.START_TAG) {
            parser.parseElement(this)
        }
        next()
    }
    return parser.build()
}
