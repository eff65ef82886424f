/*
 * Builds a 20×20 dp outlined vector icon on first access and caches it in a private nullable
 * property, using a check, build, store and return sequence. Two paths are added in order. The
 * first is a NonZero disc of radius 1.25 centred at (7.25, 7.25). The second is an EvenOdd path
 * with a rounded frame 1.5 thick, an upper cut-out whose bottom edge is a ridge line, the same
 * disc again, and a lower cut-out, which together leave a filled ridge band 1.5 thick between the
 * two cut-outs.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.StrokeCap.Companion.Round
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Picture20: ImageVector
    get() {
        // Cached fast path. The `!!` is required because a mutable top-level property is not
        // smart-cast after the null check.
        if (_picture20 != null) {
            return _picture20!!
        }
        _picture20 = Builder(name = "Picture20", defaultWidth = 20.0.dp, defaultHeight = 20.0.dp,
                viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
            // First path: the disc alone, filled under NonZero. Its four cubic arcs meet at (6,
            // 7.25), (7.25, 6), (8.5, 7.25) and (7.25, 8.5). The tint here and in the second path
            // is captured at build time and kept in the cached vector.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Round, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                moveTo(6.0f, 7.25f)
                curveTo(6.0f, 6.56f, 6.56f, 6.0f, 7.25f, 6.0f)
                curveTo(7.94f, 6.0f, 8.5f, 6.56f, 8.5f, 7.25f)
                curveTo(8.5f, 7.94f, 7.94f, 8.5f, 7.25f, 8.5f)
                curveTo(6.56f, 8.5f, 6.0f, 7.94f, 6.0f, 7.25f)
                close()
            }
            // Second path, EvenOdd. The outer contour spans 2..18 and the upper cut-out's frame
            // edges sit at 3.5 and 16.5, so the frame is 1.5 units wide on the top and sides.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Round, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter =
                    4.0f, pathFillType = EvenOdd) {
                moveTo(7.082f, 2.0f)
                curveTo(5.307f, 2.0f, 4.661f, 2.18f, 4.012f, 2.528f)
                curveTo(3.372f, 2.87f, 2.87f, 3.372f, 2.528f, 4.012f)
                curveTo(2.18f, 4.661f, 2.0f, 5.307f, 2.0f, 7.082f)
                verticalLineTo(12.918f)
                curveTo(2.0f, 14.693f, 2.18f, 15.339f, 2.528f, 15.988f)
                curveTo(2.87f, 16.628f, 3.372f, 17.13f, 4.012f, 17.472f)
                curveTo(4.661f, 17.82f, 5.307f, 18.0f, 7.082f, 18.0f)
                horizontalLineTo(12.918f)
                curveTo(14.693f, 18.0f, 15.339f, 17.82f, 15.988f, 17.472f)
                curveTo(16.628f, 17.13f, 17.13f, 16.628f, 17.472f, 15.988f)
                curveTo(17.82f, 15.339f, 18.0f, 14.693f, 18.0f, 12.918f)
                verticalLineTo(7.082f)
                curveTo(18.0f, 5.307f, 17.82f, 4.661f, 17.472f, 4.012f)
                curveTo(17.13f, 3.372f, 16.628f, 2.87f, 15.988f, 2.528f)
                curveTo(15.339f, 2.18f, 14.693f, 2.0f, 12.918f, 2.0f)
                horizontalLineTo(7.082f)
                close()
                // Upper cut-out. Its bottom edge runs from (5.793, 12.271) over a small rise to
                // (10, 12.065), straight to (11.793, 10.271), over the peak near (14, 8.96) and
                // down to (16.5, 10.564). It then goes round the inner frame edges and returns via
                // (3.587, 14.477).
                moveTo(5.793f, 12.271f)
                curveTo(6.073f, 11.992f, 6.314f, 11.75f, 6.529f, 11.568f)
                curveTo(6.755f, 11.376f, 7.002f, 11.205f, 7.305f, 11.106f)
                curveTo(7.757f, 10.96f, 8.243f, 10.96f, 8.695f, 11.106f)
                curveTo(8.998f, 11.205f, 9.245f, 11.376f, 9.471f, 11.568f)
                curveTo(9.631f, 11.704f, 9.806f, 11.872f, 10.0f, 12.065f)
                lineTo(11.793f, 10.271f)
                curveTo(12.073f, 9.992f, 12.314f, 9.751f, 12.529f, 9.568f)
                curveTo(12.755f, 9.376f, 13.002f, 9.205f, 13.305f, 9.106f)
                curveTo(13.757f, 8.96f, 14.243f, 8.96f, 14.695f, 9.106f)
                curveTo(14.998f, 9.205f, 15.245f, 9.376f, 15.471f, 9.568f)
                curveTo(15.686f, 9.751f, 15.927f, 9.992f, 16.207f, 10.271f)
                lineTo(16.5f, 10.564f)
                verticalLineTo(7.082f)
                curveTo(16.5f, 5.422f, 16.331f, 5.059f, 16.149f, 4.719f)
                curveTo(15.947f, 4.341f, 15.659f, 4.053f, 15.281f, 3.85f)
                curveTo(14.941f, 3.669f, 14.578f, 3.5f, 12.918f, 3.5f)
                horizontalLineTo(7.082f)
                curveTo(5.422f, 3.5f, 5.059f, 3.669f, 4.719f, 3.85f)
                curveTo(4.341f, 4.053f, 4.053f, 4.341f, 3.85f, 4.719f)
                curveTo(3.669f, 5.059f, 3.5f, 5.422f, 3.5f, 7.082f)
                verticalLineTo(12.918f)
                curveTo(3.5f, 13.658f, 3.534f, 14.14f, 3.587f, 14.477f)
                lineTo(5.793f, 12.271f)
                close()
                // Disc repeated inside the upper cut-out. Three nested contours give an odd
                // crossing count, so it is filled here as well as by the first path.
                moveTo(6.0f, 7.25f)
                curveTo(6.0f, 7.94f, 6.56f, 8.5f, 7.25f, 8.5f)
                curveTo(7.94f, 8.5f, 8.5f, 7.94f, 8.5f, 7.25f)
                curveTo(8.5f, 6.56f, 7.94f, 6.0f, 7.25f, 6.0f)
                curveTo(6.56f, 6.0f, 6.0f, 6.56f, 6.0f, 7.25f)
                close()
                // Lower cut-out, offset below the ridge. At x = 16.5 it starts at y = 12.684,
                // while the upper cut-out ends at 10.564. The 2.12 vertical gap on that 45°
                // segment equals 1.5 × √2, giving a band 1.5 thick measured perpendicular to it.
                // The area between the two cut-outs has crossing count 1 and stays filled.
                moveTo(14.232f, 10.533f)
                curveTo(14.081f, 10.484f, 13.919f, 10.484f, 13.768f, 10.533f)
                curveTo(13.729f, 10.546f, 13.655f, 10.579f, 13.499f, 10.712f)
                curveTo(13.337f, 10.85f, 13.139f, 11.047f, 12.833f, 11.352f)
                lineTo(10.53f, 13.655f)
                curveTo(10.39f, 13.796f, 10.199f, 13.875f, 10.0f, 13.875f)
                curveTo(9.801f, 13.875f, 9.61f, 13.796f, 9.47f, 13.655f)
                lineTo(9.167f, 13.352f)
                curveTo(8.861f, 13.047f, 8.663f, 12.85f, 8.501f, 12.712f)
                curveTo(8.345f, 12.579f, 8.271f, 12.546f, 8.232f, 12.533f)
                curveTo(8.081f, 12.484f, 7.919f, 12.484f, 7.768f, 12.533f)
                curveTo(7.729f, 12.546f, 7.655f, 12.579f, 7.499f, 12.712f)
                curveTo(7.337f, 12.85f, 7.139f, 13.047f, 6.833f, 13.352f)
                lineTo(4.315f, 15.871f)
                curveTo(4.436f, 15.977f, 4.57f, 16.07f, 4.719f, 16.149f)
                curveTo(5.059f, 16.331f, 5.422f, 16.5f, 7.082f, 16.5f)
                horizontalLineTo(12.918f)
                curveTo(14.578f, 16.5f, 14.941f, 16.331f, 15.281f, 16.149f)
                curveTo(15.659f, 15.947f, 15.947f, 15.659f, 16.149f, 15.281f)
                curveTo(16.331f, 14.941f, 16.5f, 14.578f, 16.5f, 12.918f)
                verticalLineTo(12.684f)
                curveTo(16.5f, 12.684f, 15.609f, 11.795f, 15.167f, 11.352f)
                curveTo(14.861f, 11.047f, 14.663f, 10.85f, 14.501f, 10.712f)
                curveTo(14.345f, 10.579f, 14.271f, 10.546f, 14.232f, 10.533f)
                close()
            }
        }
        .build()
        // Returns the vector stored just above.
        return _picture20!!
    }

/**
 * Null until the first getter call. It is file-private, so only this getter writes it.
 */
private var _picture20: ImageVector? = null
