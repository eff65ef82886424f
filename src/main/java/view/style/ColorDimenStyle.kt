/*
 * Reads two colors and two pixel sizes from a view's XML attributes. It starts from resource
 * default colors and 1 dp sizes and overrides each one whenever its attribute is set.
 */
package view.style

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import resources.ResourceIds
import resources.StyleableIds
import util.Dimen

internal class ColorDimenStyle(
    context: Context,
    attrs: AttributeSet?,
) {
    @ColorInt
    var startColor: Int = context.getColor(ResourceIds.startColorDefault)
        private set

    @ColorInt
    var endColor: Int = context.getColor(ResourceIds.endColorDefault)
        private set

    @Dimension
    var startSize: Int = Dimen.dpToPx(context, 1)
        private set

    @Dimension
    var endSize: Int = Dimen.dpToPx(context, 1)
        private set

    init {
        // With null attrs, as for views created in code, the defaults stay.
        attrs?.let {
            context.theme.obtainStyledAttributes(attrs, StyleableIds.colorDimenStyle, 0, 0).apply {
                startColor = getColor(StyleableIds.startColor, startColor)
                endColor = getColor(StyleableIds.endColor, endColor)
                // getDimensionPixelSize converts to whole pixels, so 1.5dp at density 2 gives 3
                // px.
                startSize = getDimensionPixelSize(StyleableIds.startSize, startSize)
                endSize = getDimensionPixelSize(StyleableIds.endSize, endSize)
            }
        }
    }

    companion object
}
