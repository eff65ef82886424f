/*
 * Builds the outlined copy glyph as a 20 by 20 dp ImageVector, exposed as an extension property on
 * VkUiIcons.Outlined. The getter fills the file-private _copy20 on its first call and returns that
 * same instance afterwards, so the path data is fed to the builder only once. The glyph has two
 * filled paths on a 20-unit viewport. The first is an L-shaped band along the top and left for the
 * rear sheet. The second is an even-odd frame for the front sheet. Both are painted with the tint
 * that VkUiIcons.getDefaultTint() returns at build time.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Every caller gets the cached vector. The tint is read only while building, so a later change in
 * what getDefaultTint() returns does not reach a vector that is already built.
 */
val VkUiIcons.Outlined.Copy20: ImageVector
    get() {
        // After the first build this branch is always taken and the builder below is skipped.
        if (_copy20 != null) {
            return _copy20!!
        }
        // The viewport matches the dp size, so one path unit draws as one dp at the default size.
        _copy20 = ImageVector.Builder(
            name = "VkUiIcons.Outlined.Copy20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20.0f,
            viewportHeight = 20.0f
        ).apply {
            // Rear sheet: one closed contour with the default non-zero fill. It traces a band 1.5
            // units thick, with the outer edge at x 2 and y 1.5 and the inner edge at x 3.5 and y
            // 3.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Starts on the inner top edge at (9.2, 3) and runs left, rounding the inner
                // top-left corner down to x 3.5.
                moveTo(9.2f, 3.0f)
                curveTo(7.915f, 3.0f, 7.042f, 3.001f, 6.367f, 3.056f)
                curveTo(5.709f, 3.11f, 5.373f, 3.207f, 5.138f, 3.327f)
                curveTo(4.574f, 3.615f, 4.115f, 4.074f, 3.827f, 4.638f)
                curveTo(3.707f, 4.873f, 3.61f, 5.209f, 3.556f, 5.867f)
                curveTo(3.501f, 6.542f, 3.5f, 7.415f, 3.5f, 8.7f)
                verticalLineTo(11.3f)
                curveTo(3.5f, 11.885f, 3.501f, 12.233f, 3.522f, 12.491f)
                curveTo(3.531f, 12.602f, 3.542f, 12.667f, 3.55f, 12.703f)
                // From about y 12.7 the inner edge bends across to the outer edge near (3.1,
                // 14.3). This gives the left arm a rounded end instead of a square cut.
                verticalLineTo(12.8f)
                curveTo(3.55f, 13.561f, 3.550f, 14.064f, 3.618f, 14.442f)
                curveTo(3.413f, 14.410f, 3.244f, 14.360f, 3.092f, 14.282f)
                curveTo(2.716f, 14.090f, 2.41f, 13.784f, 2.218f, 13.408f)
                // Runs up the outer left edge at x 2 from y 11.3 to 8.7, then around the rounded
                // outer top-left corner to (9.2, 1.5).
                curveTo(2.0f, 12.980f, 2.0f, 12.420f, 2.0f, 11.300f)
                verticalLineTo(8.700f)
                curveTo(2.0f, 6.180f, 2.0f, 4.920f, 2.49f, 3.957f)
                curveTo(2.922f, 3.110f, 3.610f, 2.422f, 4.457f, 1.990f)
                curveTo(5.420f, 1.500f, 6.680f, 1.500f, 9.200f, 1.500f)
                horizontalLineTo(11.200f)
                curveTo(12.320f, 1.500f, 12.880f, 1.500f, 13.308f, 1.718f)
                curveTo(13.684f, 1.910f, 13.990f, 2.216f, 14.182f, 2.592f)
                // Caps the top arm: the outer edge curves down to about (14.3, 3.06), then returns
                // left along y 3 to the start point at x 9.2.
                curveTo(14.252f, 2.729f, 14.299f, 2.880f, 14.332f, 3.058f)
                curveTo(13.960f, 3.0f, 13.471f, 3.0f, 12.750f, 3.0f)
                horizontalLineTo(9.2f)
                close()
            }
            // Front sheet: an outer and an inner rounded rectangle share this path with EvenOdd
            // fill. Their overlap is cleared, leaving a frame 1.5 units wide on every side, for
            // example 6.6 - 5.1 on the left and 18.5 - 17 at the bottom.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outer contour spans x 5.1 to 17.5 and y 4.5 to 18.5. Each corner is two
                // cubic curves spanning 3.2 units on each axis, for example from (5.1, 7.7) to
                // (8.3, 4.5).
                moveTo(5.1f, 7.7f)
                curveTo(5.1f, 6.58f, 5.1f, 6.02f, 5.318f, 5.592f)
                curveTo(5.51f, 5.216f, 5.816f, 4.91f, 6.192f, 4.718f)
                curveTo(6.62f, 4.5f, 7.18f, 4.5f, 8.3f, 4.5f)
                horizontalLineTo(14.3f)
                curveTo(15.42f, 4.5f, 15.98f, 4.5f, 16.408f, 4.718f)
                curveTo(16.784f, 4.91f, 17.09f, 5.216f, 17.282f, 5.592f)
                curveTo(17.5f, 6.02f, 17.5f, 6.58f, 17.5f, 7.7f)
                verticalLineTo(15.3f)
                curveTo(17.5f, 16.42f, 17.5f, 16.98f, 17.282f, 17.408f)
                curveTo(17.09f, 17.784f, 16.784f, 18.09f, 16.408f, 18.282f)
                curveTo(15.98f, 18.5f, 15.42f, 18.5f, 14.3f, 18.5f)
                horizontalLineTo(8.3f)
                curveTo(7.18f, 18.5f, 6.62f, 18.5f, 6.192f, 18.282f)
                curveTo(5.816f, 18.09f, 5.51f, 17.784f, 5.318f, 17.408f)
                curveTo(5.1f, 16.98f, 5.1f, 16.42f, 5.1f, 15.3f)
                verticalLineTo(7.7f)
                close()
                // The inner contour spans x 6.6 to 16 and y 6 to 17. Its corners span 1.7 units,
                // for example (14.3, 6) to (16, 7.7). Since 3.2 - 1.5 = 1.7, the frame stays 1.5
                // wide around the corners too.
                moveTo(8.3f, 6.0f)
                horizontalLineTo(14.3f)
                curveTo(14.885f, 6.0f, 15.233f, 6.001f, 15.491f, 6.022f)
                curveTo(15.649f, 6.035f, 15.715f, 6.052f, 15.733f, 6.058f)
                curveTo(15.822f, 6.105f, 15.895f, 6.178f, 15.942f, 6.267f)
                curveTo(15.948f, 6.285f, 15.965f, 6.351f, 15.978f, 6.509f)
                curveTo(15.999f, 6.767f, 16.0f, 7.115f, 16.0f, 7.7f)
                verticalLineTo(15.3f)
                curveTo(16.0f, 15.885f, 15.999f, 16.233f, 15.978f, 16.491f)
                curveTo(15.965f, 16.649f, 15.948f, 16.715f, 15.942f, 16.733f)
                curveTo(15.895f, 16.822f, 15.822f, 16.895f, 15.733f, 16.942f)
                curveTo(15.715f, 16.948f, 15.649f, 16.965f, 15.491f, 16.978f)
                curveTo(15.233f, 16.999f, 14.885f, 17.0f, 14.3f, 17.0f)
                horizontalLineTo(8.3f)
                curveTo(7.715f, 17.0f, 7.367f, 16.999f, 7.109f, 16.978f)
                curveTo(6.951f, 16.965f, 6.885f, 16.948f, 6.867f, 16.942f)
                curveTo(6.778f, 16.895f, 6.705f, 16.822f, 6.658f, 16.733f)
                curveTo(6.652f, 16.715f, 6.635f, 16.649f, 6.622f, 16.491f)
                curveTo(6.601f, 16.233f, 6.6f, 15.885f, 6.6f, 15.3f)
                verticalLineTo(7.7f)
                curveTo(6.6f, 7.115f, 6.601f, 6.767f, 6.622f, 6.509f)
                curveTo(6.635f, 6.351f, 6.652f, 6.285f, 6.658f, 6.267f)
                curveTo(6.705f, 6.178f, 6.778f, 6.105f, 6.867f, 6.058f)
                curveTo(6.885f, 6.052f, 6.951f, 6.035f, 7.109f, 6.022f)
                curveTo(7.367f, 6.001f, 7.715f, 6.0f, 8.3f, 6.0f)
                close()
                // Eight tiny closed contours follow, each a few thousandths of a unit across and
                // sitting at one inner corner. Under EvenOdd each one toggles the fill over its
                // own small area.
                moveTo(15.738f, 6.059f)
                lineTo(15.735f, 6.058f)
                curveTo(15.737f, 6.059f, 15.738f, 6.059f, 15.738f, 6.059f)
                close()
                moveTo(15.941f, 6.262f)
                curveTo(15.941f, 6.262f, 15.941f, 6.263f, 15.942f, 6.265f)
                lineTo(15.941f, 6.262f)
                close()
                moveTo(15.941f, 16.738f)
                lineTo(15.942f, 16.735f)
                curveTo(15.941f, 16.737f, 15.941f, 16.738f, 15.941f, 16.738f)
                close()
                moveTo(15.738f, 16.941f)
                curveTo(15.738f, 16.941f, 15.737f, 16.941f, 15.735f, 16.942f)
                lineTo(15.738f, 16.941f)
                close()
                moveTo(6.862f, 16.941f)
                lineTo(6.865f, 16.942f)
                curveTo(6.863f, 16.941f, 6.862f, 16.941f, 6.862f, 16.941f)
                close()
                moveTo(6.659f, 16.738f)
                curveTo(6.659f, 16.738f, 6.659f, 16.737f, 6.658f, 16.735f)
                lineTo(6.659f, 16.738f)
                close()
                moveTo(6.659f, 6.262f)
                lineTo(6.658f, 6.265f)
                curveTo(6.659f, 6.263f, 6.659f, 6.262f, 6.659f, 6.262f)
                close()
                moveTo(6.862f, 6.059f)
                curveTo(6.862f, 6.059f, 6.862f, 6.059f, 6.862f, 6.059f)
                lineTo(6.865f, 6.058f)
                curveTo(6.863f, 6.059f, 6.863f, 6.059f, 6.862f, 6.059f)
                close()
            }
        }.build()
        // Cannot be null here, because the assignment above has just stored the built vector.
        return _copy20!!
    }

// Built on first access and cached.
private var _copy20: ImageVector? = null
