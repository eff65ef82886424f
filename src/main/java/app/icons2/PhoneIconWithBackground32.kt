/*
 * Defines a 32-by-32 dp Compose vector icon as an extension property on FilledIcons, built on
 * first read and cached in a file-level variable. A solid blue rounded square is drawn first, then
 * a white phone glyph: a rounded-rectangle frame with a short bar near its bottom. The glyph is
 * one path of three closed contours filled with the even-odd rule. That rule, not separate paths,
 * is what makes the frame hollow and the bar solid.
 */
package app.icons2

import icons.FilledIcons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Cache for the built vector; null until the getter first runs, then reused on every later read.
 */
private var _phoneIconWithBackground32: ImageVector? = null
/**
 * Builds and stores the icon on the first read; every later read returns the same instance instead
 * of rebuilding the paths.
 */
public val FilledIcons.PhoneIconWithBackground32: ImageVector
    get() {
        if (_phoneIconWithBackground32 != null) {
            return _phoneIconWithBackground32!!
        }
        // The 32-unit viewport equals the 32 dp default size, so one unit draws as one dp unless
        // the icon is resized, in which case all paths scale together.
        _phoneIconWithBackground32 = ImageVector.Builder(
            name = "PhoneIconWithBackground",
            defaultWidth = 32.0.dp,
            defaultHeight = 32.0.dp,
            viewportWidth = 32.0f,
            viewportHeight = 32.0f
        ).apply {
            // Path 1
            path(
                stroke = null,
                fill = SolidColor(Color(0xFF0077FF)),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType,
            ) {
                // A background rounded square over the full viewport with corner radius 8, a
                // quarter of the side: the straight edges run from 8 to 24 and each arc covers the
                // remaining 8 units. With a single simple contour, the default fill type changes
                // nothing.
                moveTo(x = 8f, y = 0f)
                lineTo(x = 24f, y = 0f)
                // Clockwise quarter arc in the y-down viewport from (24, 0) to (32, 8); the same
                // arc repeats at the other three corners.
                arcTo(
                    horizontalEllipseRadius = 8f,
                    verticalEllipseRadius = 8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 32f,
                    y1 = 8f
                )
                lineTo(x = 32f, y = 24f)
                arcTo(
                    horizontalEllipseRadius = 8f,
                    verticalEllipseRadius = 8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 24f,
                    y1 = 32f
                )
                lineTo(x = 8f, y = 32f)
                arcTo(
                    horizontalEllipseRadius = 8f,
                    verticalEllipseRadius = 8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 0f,
                    y1 = 24f
                )
                lineTo(x = 0f, y = 8f)
                arcTo(
                    horizontalEllipseRadius = 8f,
                    verticalEllipseRadius = 8f,
                    theta = 0f,
                    isMoreThanHalf = false,
                    isPositiveArc = true,
                    x1 = 8f,
                    y1 = 0f
                )
                // Closes the square at its start point (8, 0).
                close()
            }

            // Path 2
            path(
                stroke = null,
                fill = SolidColor(Color.White),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,

                ) {
                // The first contour is the inner edge of the frame, a rounded rectangle spanning x
                // 10.9 to 21.1 and y 7.9 to 24.1, traced clockwise from the top edge. Each corner
                // is built from five cubic curves rather than one arc. Each corner spans 4.28
                // units along both sides, for example from x 16.82 to 21.1 and from y 7.9 to
                // 12.18.
                moveTo(x = 15.18f, y = 7.9f)
                horizontalLineTo(x = 16.82f)
                curveTo(
                    x1 = 17.914f,
                    y1 = 7.9f,
                    x2 = 18.626f,
                    y2 = 7.901f,
                    x3 = 19.169f,
                    y3 = 7.946f
                )
                curveTo(
                    x1 = 19.692f,
                    y1 = 7.988f,
                    x2 = 19.898f,
                    y2 = 8.062f,
                    x3 = 20.008f,
                    y3 = 8.118f
                )
                curveTo(
                    x1 = 20.384f,
                    y1 = 8.31f,
                    x2 = 20.69f,
                    y2 = 8.616f,
                    x3 = 20.882f,
                    y3 = 8.992f
                )
                curveTo(
                    x1 = 20.938f,
                    y1 = 9.102f,
                    x2 = 21.012f,
                    y2 = 9.308f,
                    x3 = 21.054f,
                    y3 = 9.831f
                )
                curveTo(
                    x1 = 21.099f,
                    y1 = 10.374f,
                    x2 = 21.1f,
                    y2 = 11.086f,
                    x3 = 21.1f,
                    y3 = 12.18f
                )
                // The right inner edge runs straight from y 12.18 to 19.82; the bottom-right
                // corner below mirrors the top one.
                verticalLineTo(y = 19.82f)
                curveTo(
                    x1 = 21.1f,
                    y1 = 20.914f,
                    x2 = 21.099f,
                    y2 = 21.626f,
                    x3 = 21.054f,
                    y3 = 22.169f
                )
                curveTo(
                    x1 = 21.012f,
                    y1 = 22.692f,
                    x2 = 20.938f,
                    y2 = 22.898f,
                    x3 = 20.882f,
                    y3 = 23.008f
                )
                curveTo(
                    x1 = 20.69f,
                    y1 = 23.384f,
                    x2 = 20.384f,
                    y2 = 23.69f,
                    x3 = 20.008f,
                    y3 = 23.882f
                )
                curveTo(
                    x1 = 19.898f,
                    y1 = 23.938f,
                    x2 = 19.692f,
                    y2 = 24.011f,
                    x3 = 19.169f,
                    y3 = 24.054f
                )
                curveTo(
                    x1 = 18.626f,
                    y1 = 24.099f,
                    x2 = 17.914f,
                    y2 = 24.1f,
                    x3 = 16.82f,
                    y3 = 24.1f
                )
                // The bottom inner edge runs straight from x 16.82 to 15.18, followed by the
                // bottom-left corner.
                horizontalLineTo(x = 15.18f)
                curveTo(
                    x1 = 14.086f,
                    y1 = 24.1f,
                    x2 = 13.374f,
                    y2 = 24.099f,
                    x3 = 12.831f,
                    y3 = 24.054f
                )
                curveTo(
                    x1 = 12.309f,
                    y1 = 24.011f,
                    x2 = 12.102f,
                    y2 = 23.938f,
                    x3 = 11.992f,
                    y3 = 23.882f
                )
                curveTo(
                    x1 = 11.616f,
                    y1 = 23.69f,
                    x2 = 11.31f,
                    y2 = 23.384f,
                    x3 = 11.118f,
                    y3 = 23.008f
                )
                curveTo(
                    x1 = 11.062f,
                    y1 = 22.898f,
                    x2 = 10.989f,
                    y2 = 22.692f,
                    x3 = 10.946f,
                    y3 = 22.169f
                )
                curveTo(
                    x1 = 10.901f,
                    y1 = 21.626f,
                    x2 = 10.9f,
                    y2 = 20.914f,
                    x3 = 10.9f,
                    y3 = 19.82f
                )
                verticalLineTo(y = 12.18f)
                curveTo(
                    x1 = 10.9f,
                    y1 = 11.086f,
                    x2 = 10.901f,
                    y2 = 10.374f,
                    x3 = 10.946f,
                    y3 = 9.831f
                )
                curveTo(
                    x1 = 10.989f,
                    y1 = 9.308f,
                    x2 = 11.062f,
                    y2 = 9.102f,
                    x3 = 11.118f,
                    y3 = 8.992f
                )
                curveTo(
                    x1 = 11.31f,
                    y1 = 8.616f,
                    x2 = 11.616f,
                    y2 = 8.31f,
                    x3 = 11.992f,
                    y3 = 8.118f
                )
                curveTo(
                    x1 = 12.102f,
                    y1 = 8.062f,
                    x2 = 12.309f,
                    y2 = 7.988f,
                    x3 = 12.831f,
                    y3 = 7.946f
                )
                curveTo(
                    x1 = 13.374f,
                    y1 = 7.901f,
                    x2 = 14.086f,
                    y2 = 7.9f,
                    x3 = 15.18f,
                    y3 = 7.9f
                )
                // Closes the inner contour at (15.18, 7.9).
                close()

                // The second contour is the outer edge of the frame, spanning x 9.1 to 22.9 and y
                // 6.1 to 25.9. It lies 1.8 units outside the inner edge on every side (10.9 - 9.1
                // = 1.8, 7.9 - 6.1 = 1.8). Even-odd filling therefore paints a 1.8-unit ring: a
                // point in the ring is inside one contour and is filled, while a point inside the
                // inner edge is inside two and stays empty.
                moveTo(x = 9.1f, y = 12.18f)
                curveTo(
                    x1 = 9.1f,
                    y1 = 10.052f,
                    x2 = 9.1f,
                    y2 = 8.988f,
                    x3 = 9.514f,
                    y3 = 8.175f
                )
                // Corners here use three curves each but reach the same break points, 12.18 and
                // 15.18, as the inner contour, so the straight runs line up on all four sides.
                curveTo(
                    x1 = 9.879f,
                    y1 = 7.46f,
                    x2 = 10.46f,
                    y2 = 6.878f,
                    x3 = 11.175f,
                    y3 = 6.514f
                )
                curveTo(
                    x1 = 11.988f,
                    y1 = 6.1f,
                    x2 = 13.052f,
                    y2 = 6.1f,
                    x3 = 15.18f,
                    y3 = 6.1f
                )
                horizontalLineTo(x = 16.82f)
                curveTo(
                    x1 = 18.948f,
                    y1 = 6.1f,
                    x2 = 20.012f,
                    y2 = 6.1f,
                    x3 = 20.825f,
                    y3 = 6.514f
                )
                curveTo(
                    x1 = 21.54f,
                    y1 = 6.878f,
                    x2 = 22.122f,
                    y2 = 7.46f,
                    x3 = 22.486f,
                    y3 = 8.175f
                )
                curveTo(
                    x1 = 22.9f,
                    y1 = 8.988f,
                    x2 = 22.9f,
                    y2 = 10.052f,
                    x3 = 22.9f,
                    y3 = 12.18f
                )
                // The right outer edge runs straight between y 12.18 and 19.82, like its inner
                // counterpart.
                verticalLineTo(y = 19.82f)
                curveTo(
                    x1 = 22.9f,
                    y1 = 21.948f,
                    x2 = 22.9f,
                    y2 = 23.012f,
                    x3 = 22.486f,
                    y3 = 23.825f
                )
                curveTo(
                    x1 = 22.122f,
                    y1 = 24.54f,
                    x2 = 21.54f,
                    y2 = 25.122f,
                    x3 = 20.825f,
                    y3 = 25.486f
                )
                curveTo(
                    x1 = 20.012f,
                    y1 = 25.9f,
                    x2 = 18.948f,
                    y2 = 25.9f,
                    x3 = 16.82f,
                    y3 = 25.9f
                )
                // The bottom outer edge; the curves after it form the bottom-left corner.
                horizontalLineTo(x = 15.18f)
                curveTo(
                    x1 = 13.052f,
                    y1 = 25.9f,
                    x2 = 11.988f,
                    y2 = 25.9f,
                    x3 = 11.175f,
                    y3 = 25.486f
                )
                curveTo(
                    x1 = 10.46f,
                    y1 = 25.122f,
                    x2 = 9.879f,
                    y2 = 24.54f,
                    x3 = 9.514f,
                    y3 = 23.825f
                )
                curveTo(
                    x1 = 9.1f,
                    y1 = 23.012f,
                    x2 = 9.1f,
                    y2 = 21.948f,
                    x3 = 9.1f,
                    y3 = 19.82f
                )
                // The left outer edge runs back up to the start point, closing the outer contour.
                verticalLineTo(y = 12.18f)
                close()

                // The third contour is a pill spanning x 14.35 to 17.65 and y 20.2 to 22, centered
                // on x 16 like the frame, with quarter-circle ends of radius 0.9. Its 1.8-unit
                // height matches the frame thickness. It lies inside the inner edge, so a point in
                // it is inside all three contours; three is odd, so even-odd fills it as a solid
                // bar.
                moveTo(x = 15.25f, y = 20.2f)
                curveTo(
                    x1 = 14.753f,
                    y1 = 20.2f,
                    x2 = 14.35f,
                    y2 = 20.603f,
                    x3 = 14.35f,
                    y3 = 21.1f
                )
                curveTo(
                    x1 = 14.35f,
                    y1 = 21.597f,
                    x2 = 14.753f,
                    y2 = 22f,
                    x3 = 15.25f,
                    y3 = 22f
                )
                // The straight bottom of the pill between its two rounded ends.
                horizontalLineTo(x = 16.75f)
                curveTo(
                    x1 = 17.247f,
                    y1 = 22f,
                    x2 = 17.65f,
                    y2 = 21.597f,
                    x3 = 17.65f,
                    y3 = 21.1f
                )
                curveTo(
                    x1 = 17.65f,
                    y1 = 20.603f,
                    x2 = 17.247f,
                    y2 = 20.2f,
                    x3 = 16.75f,
                    y3 = 20.2f
                )
                // The top of the pill runs back to (15.25, 20.2) and closes.
                horizontalLineTo(x = 15.25f)
                close()
            }
        }.build()
        // Non-null after the assignment above.
        return _phoneIconWithBackground32!!
    }
