/*
 * Accumulates one Path and a viewport size from vector drawable XML. Callers feed each start tag
 * to parseElement and call build once parsing ends. Every path element with parsable data is
 * merged into a single union. build returns null unless a positive viewport and at least one path
 * exist and every union succeeded.
 */
package content.shadow

import android.content.res.XmlResourceParser
import android.graphics.Path
import androidx.core.graphics.PathParser

internal class VectorDrawableParser {
    @Suppress("ktlint:standard:property-naming")
    private var _viewportWidth: Float = 0F
    private var viewportHeight: Float = 0F
    private var hasPathData: Boolean = false
    private val path = Path()
    /**
     * Cleared when a union fails; once false, build returns null for the whole shape.
     */
    private var valid = true

    fun parseElement(parser: XmlResourceParser) {
        when (parser.name) {
            "vector" -> parseViewport(parser)
            "path" -> parsePath(parser)
        }
    }

    fun build(): VectorShape? {
        if (!hasPathData || !valid || _viewportWidth <= 0F || viewportHeight <= 0F) {
            return null
        }

        return VectorShape(
            path = path,
            viewportWidth = _viewportWidth,
            viewportHeight = viewportHeight,
        )
    }

    private fun parseViewport(parser: XmlResourceParser) {
        _viewportWidth = parser.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "viewportWidth", 0F)
        viewportHeight = parser.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "viewportHeight", 0F)
    }

    private fun parsePath(parser: XmlResourceParser) {
        val pathData = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData")
        if (pathData.isNullOrEmpty()) {
            return
        }

        val parsedPath = PathParser.createPathFromPathData(pathData) ?: return

        // A fillType attribute of 1 selects even-odd filling; any other value, or no attribute,
        // gives winding.
        parsedPath.fillType = if (parser.getAttributeIntValue("http://schemas.android.com/apk/res/android", "fillType", 0) == 1) {
            Path.FillType.EVEN_ODD
        } else {
            Path.FillType.WINDING
        }

        if (!hasPathData) {
            path.set(parsedPath)
            hasPathData = true
            return
        }

        // Later paths are unioned into what has already been accumulated.
        if (!path.op(parsedPath, Path.Op.UNION)) {
            valid = false
        }
    }
}
