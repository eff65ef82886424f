/*
 * Fills a caller's path with a squircle sized from the shorter side of a bounds rectangle, then
 * translates it into those bounds; null or empty bounds just reset the path.
 */
package graphics.arc

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import app.squircle.fillSquirclePath
import kotlin.math.min

object ArcPathHelper {
    private val matrix = Matrix()

    fun applyArc(path: Path, curvature: Double, bounds: Rect?) {
        if (bounds == null || bounds.isEmpty) {
            path.reset()
            return
        }
        val width = bounds.width()
        val height = bounds.height()
        // This is integer division of the shorter side, so 100x61 bounds give w = 30 and a
        // translation of (left + 20, top + 0.5).
        val w = min(width, height) / 2

        fillSquirclePath(path, w, curvature)
        matrix.setTranslate(
            bounds.left + (width / 2f - w),
            bounds.top + (height / 2f - w),
        )
        path.transform(matrix)
    }
}
