/*
 * Defines a 36-by-36 dp Compose vector icon as an extension property on FilledIcons, built once
 * and cached in a file-level variable. The first path paints a rounded square in blue at 20
 * percent alpha. The second, in the same blue at full alpha, draws an outlined cloud with an
 * upward arrow inside it. Paths are drawn in order, so the opaque glyph sits above the translucent
 * background.
 */
package app.icons2

import icons.FilledIcons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built vector after the first read and is null until then; only the getter below
 * assigns it.
 */
private var _autoUploadWithBackground36: ImageVector? = null
/**
 * Builds the icon lazily: the first call assembles and stores it, and each later call returns the
 * stored instance without rebuilding the paths.
 */
public val FilledIcons.AutoUploadWithBackground36: ImageVector
    get() {
        if (_autoUploadWithBackground36 != null) {
            return _autoUploadWithBackground36!!
        }
        // The viewport matches the default size, 36 units to 36 dp, so one coordinate unit draws
        // as one dp; resizing the icon scales all paths together.
        _autoUploadWithBackground36 = ImageVector.Builder(
            name = "Autouploadwithbackground36",
            defaultWidth = 36.0.dp,
            defaultHeight = 36.0.dp,
            viewportWidth = 36.0f,
            viewportHeight = 36.0f
        ).apply {
            // Path 1
            path(
                stroke = null,
                fill = SolidColor(Color(0xFF0077FF)),
                fillAlpha = 0.2f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Traces a rounded square over the full viewport. The straight edges run from 10.8
                // to 25.2, leaving 10.8 at each end for a quarter-circle corner, so the corner
                // radius is 30 percent of the 36-unit side.
                moveTo(x = 10.8f, y = 0f)
                lineTo(x = 25.2f, y = 0f)
                // Quarter arc of radius 10.8 from (25.2, 0) to (36, 10.8); isPositiveArc set to
                // true turns it clockwise in the y-down viewport, which bends the corner outward.
                // The three arcs below repeat this at the other corners.
                arcTo(
                    horizontalEllipseRadius = 10.8f,
                    verticalEllipseRadius = 10.8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 36f,
                    y1 = 10.8f
                )
                lineTo(x = 36f, y = 25.2f)
                arcTo(
                    horizontalEllipseRadius = 10.8f,
                    verticalEllipseRadius = 10.8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 25.2f,
                    y1 = 36f
                )
                lineTo(x = 10.8f, y = 36f)
                arcTo(
                    horizontalEllipseRadius = 10.8f,
                    verticalEllipseRadius = 10.8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 0f,
                    y1 = 25.2f
                )
                lineTo(x = 0f, y = 10.8f)
                arcTo(
                    horizontalEllipseRadius = 10.8f,
                    verticalEllipseRadius = 10.8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 10.8f,
                    y1 = 0f
                )
                // Closes the outline back at the start point (10.8, 0).
                close()
            }

            // Path 2
            path(
                stroke = null,
                fill = SolidColor(Color(0xFF0077FF)),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The cloud is one contour. It walks the inner edge over the top and down the
                // right side, turns at a round cap, then walks the outer edge back. The two edges
                // stay 1.5 units apart, for example inner x 13.25 against outer x 11.75 at y
                // 16.251, which gives the outline its thickness.
                moveTo(x = 13.25f, y = 16.251f)
                curveTo(
                    x1 = 13.25f,
                    y1 = 14.18f,
                    x2 = 14.929f,
                    y2 = 12.501f,
                    x3 = 17.0f,
                    y3 = 12.501f
                )
                curveTo(
                    x1 = 18.784f,
                    y1 = 12.501f,
                    x2 = 20.279f,
                    y2 = 13.748f,
                    x3 = 20.657f,
                    y3 = 15.419f
                )
                // The junction between the top bump and the right lobe, turning at (21.366,
                // 16.003) before the edge swells out to x 25.
                curveTo(
                    x1 = 20.733f,
                    y1 = 15.752f,
                    x2 = 21.024f,
                    y2 = 15.992f,
                    x3 = 21.366f,
                    y3 = 16.003f
                )
                curveTo(
                    x1 = 23.383f,
                    y1 = 16.064f,
                    x2 = 25f,
                    y2 = 17.719f,
                    x3 = 25f,
                    y3 = 19.75f
                )
                curveTo(
                    x1 = 25f,
                    y1 = 21.821f,
                    x2 = 23.321f,
                    y2 = 23.5f,
                    x3 = 21.25f,
                    y3 = 23.5f
                )
                // The inner edge ends at x 21 on the line y 23.5. The two curves below form a
                // round cap of radius 0.75, centered at (21, 24.25), that turns down to y 25 onto
                // the outer edge, leaving the cloud open at the bottom between x 15 and 21.
                horizontalLineTo(x = 21f)
                curveTo(
                    x1 = 20.586f,
                    y1 = 23.5f,
                    x2 = 20.25f,
                    y2 = 23.836f,
                    x3 = 20.25f,
                    y3 = 24.25f
                )
                curveTo(
                    x1 = 20.25f,
                    y1 = 24.664f,
                    x2 = 20.586f,
                    y2 = 25f,
                    x3 = 21f,
                    y3 = 25f
                )
                horizontalLineTo(x = 21.25f)
                // The outer edge heads back over the right lobe, then the top bump through
                // (21.968, 14.55) and (17, 11.001), down to (11.75, 16.251).
                curveTo(
                    x1 = 24.149f,
                    y1 = 25f,
                    x2 = 26.5f,
                    y2 = 22.65f,
                    x3 = 26.5f,
                    y3 = 19.75f
                )
                curveTo(
                    x1 = 26.5f,
                    y1 = 17.095f,
                    x2 = 24.528f,
                    y2 = 14.9f,
                    x3 = 21.968f,
                    y3 = 14.55f
                )
                curveTo(
                    x1 = 21.261f,
                    y1 = 12.486f,
                    x2 = 19.305f,
                    y2 = 11.001f,
                    x3 = 17f,
                    y3 = 11.001f
                )
                curveTo(
                    x1 = 14.101f,
                    y1 = 11.001f,
                    x2 = 11.75f,
                    y2 = 13.351f,
                    x3 = 11.75f,
                    y3 = 16.251f
                )
                curveTo(
                    x1 = 11.75f,
                    y1 = 16.367f,
                    x2 = 11.754f,
                    y2 = 16.482f,
                    x3 = 11.761f,
                    y3 = 16.597f
                )
                // The left lobe of the outer edge swings down to (14, 25) before the matching cap.
                curveTo(
                    x1 = 10.411f,
                    y1 = 17.372f,
                    x2 = 9.5f,
                    y2 = 18.829f,
                    x3 = 9.5f,
                    y3 = 20.5f
                )
                curveTo(
                    x1 = 9.5f,
                    y1 = 22.986f,
                    x2 = 11.515f,
                    y2 = 25f,
                    x3 = 14f,
                    y3 = 25f
                )
                // The cap centered at (15, 24.25) mirrors the one at x 21, so both ends of the
                // cloud outline are rounded.
                horizontalLineTo(x = 15f)
                curveTo(
                    x1 = 15.414f,
                    y1 = 25f,
                    x2 = 15.75f,
                    y2 = 24.664f,
                    x3 = 15.75f,
                    y3 = 24.25f
                )
                curveTo(
                    x1 = 15.75f,
                    y1 = 23.836f,
                    x2 = 15.414f,
                    y2 = 23.5f,
                    x3 = 15f,
                    y3 = 23.5f
                )
                horizontalLineTo(x = 14f)
                curveTo(
                    x1 = 12.343f,
                    y1 = 23.5f,
                    x2 = 11f,
                    y2 = 22.157f,
                    x3 = 11f,
                    y3 = 20.5f
                )
                curveTo(
                    x1 = 11f,
                    y1 = 19.251f,
                    x2 = 11.765f,
                    y2 = 18.178f,
                    x3 = 12.854f,
                    y3 = 17.727f
                )
                curveTo(
                    x1 = 13.179f,
                    y1 = 17.593f,
                    x2 = 13.367f,
                    y2 = 17.251f,
                    x3 = 13.307f,
                    y3 = 16.904f
                )
                curveTo(
                    x1 = 13.269f,
                    y1 = 16.692f,
                    x2 = 13.25f,
                    y2 = 16.474f,
                    x3 = 13.25f,
                    y3 = 16.251f
                )
                // Ends the cloud contour back at (13.25, 16.251).
                close()

                // The arrow is a second closed contour: a 1.5-unit shaft from x 17.25 to 18.75
                // with a rounded foot near y 26, and two diagonal arms meeting at the tip (18,
                // 16.001). It sits in the cloud's hollow and passes through the bottom gap, so it
                // crosses no other contour and the even-odd rule fills it solid.
                moveTo(x = 17.25f, y = 25.253f)
                curveTo(
                    x1 = 17.25f,
                    y1 = 25.667f,
                    x2 = 17.586f,
                    y2 = 26.003f,
                    x3 = 18f,
                    y3 = 26.003f
                )
                curveTo(
                    x1 = 18.414f,
                    y1 = 26.003f,
                    x2 = 18.75f,
                    y2 = 25.667f,
                    x3 = 18.75f,
                    y3 = 25.253f
                )
                // Up the right side of the shaft to where the right arm leaves it.
                verticalLineTo(y = 18.562f)
                // The right arm runs down-right at 45 degrees: from (18.75, 18.562) to (20.72,
                // 20.532) both coordinates change by 1.97. The next two curves round its end.
                lineTo(x = 20.72f, y = 20.532f)
                curveTo(
                    x1 = 21.013f,
                    y1 = 20.825f,
                    x2 = 21.488f,
                    y2 = 20.825f,
                    x3 = 21.781f,
                    y3 = 20.532f
                )
                curveTo(
                    x1 = 22.074f,
                    y1 = 20.239f,
                    x2 = 22.074f,
                    y2 = 19.764f,
                    x3 = 21.781f,
                    y3 = 19.471f
                )
                // The arm's upper edge runs back to the tip, which the two curves round over (18,
                // 16.001).
                lineTo(x = 18.53f, y = 16.221f)
                curveTo(
                    x1 = 18.39f,
                    y1 = 16.08f,
                    x2 = 18.199f,
                    y2 = 16.001f,
                    x3 = 18f,
                    y3 = 16.001f
                )
                curveTo(
                    x1 = 17.801f,
                    y1 = 16.001f,
                    x2 = 17.61f,
                    y2 = 16.08f,
                    x3 = 17.47f,
                    y3 = 16.221f
                )
                // The mirrored left arm, ending at the shaft's left side at (17.25, 18.562).
                lineTo(x = 14.219f, y = 19.471f)
                curveTo(
                    x1 = 13.927f,
                    y1 = 19.764f,
                    x2 = 13.927f,
                    y2 = 20.239f,
                    x3 = 14.219f,
                    y3 = 20.532f
                )
                curveTo(
                    x1 = 14.512f,
                    y1 = 20.825f,
                    x2 = 14.987f,
                    y2 = 20.825f,
                    x3 = 15.28f,
                    y3 = 20.532f
                )
                lineTo(x = 17.25f, y = 18.562f)
                verticalLineTo(y = 25.253f)
                close()
            }
        }.build()
        // Non-null here because the assignment above has completed.
        return _autoUploadWithBackground36!!
    }
