/*
 * Provides a 20-by-20 outlined ImageVector on VkUiIcons.Outlined, built on the first read and
 * cached in a private field. A single even-odd path holds two closed subpaths: an outline left
 * open along its bottom, and an upward arrow whose stem rises through that opening.
 * CloudArrowUp20Icon is a second name that reads the same cached vector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.CloudArrowUp20: ImageVector
    get() {
        if (_CloudArrowUp20 != null) {
            return _CloudArrowUp20!!
        }
        _CloudArrowUp20 = Builder(name = "VkUiIcons.Outlined.CloudArrowUp20", defaultWidth = 20.0.dp,
                defaultHeight = 20.0.dp, viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                moveTo(5.25f, 8.251f)
                curveTo(5.25f, 6.18f, 6.929f, 4.501f, 9.0f, 4.501f)
                curveTo(10.784f, 4.501f, 12.279f, 5.748f, 12.658f, 7.419f)
                curveTo(12.733f, 7.752f, 13.024f, 7.992f, 13.366f, 8.003f)
                curveTo(15.383f, 8.064f, 17.0f, 9.719f, 17.0f, 11.75f)
                curveTo(17.0f, 13.821f, 15.321f, 15.5f, 13.25f, 15.5f)
                // The outline stops at x = 13 here and resumes at x = 7 further down, which leaves
                // the bottom gap the arrow stem passes through. Each stop is capped by a half
                // circle of radius 0.75, for example from (13, 15.5) to (13, 17) with control
                // offset 0.414 ≈ 0.75 × 0.552.
                horizontalLineTo(13.0f)
                curveTo(12.586f, 15.5f, 12.25f, 15.836f, 12.25f, 16.25f)
                curveTo(12.25f, 16.664f, 12.586f, 17.0f, 13.0f, 17.0f)
                horizontalLineTo(13.25f)
                curveTo(16.149f, 17.0f, 18.5f, 14.65f, 18.5f, 11.75f)
                curveTo(18.5f, 9.095f, 16.528f, 6.9f, 13.968f, 6.55f)
                curveTo(13.261f, 4.485f, 11.305f, 3.001f, 9.0f, 3.001f)
                curveTo(6.101f, 3.001f, 3.75f, 5.351f, 3.75f, 8.251f)
                curveTo(3.75f, 8.367f, 3.754f, 8.482f, 3.761f, 8.596f)
                curveTo(2.411f, 9.372f, 1.5f, 10.829f, 1.5f, 12.5f)
                curveTo(1.5f, 14.986f, 3.515f, 17.0f, 6.0f, 17.0f)
                horizontalLineTo(7.0f)
                curveTo(7.414f, 17.0f, 7.75f, 16.664f, 7.75f, 16.25f)
                curveTo(7.75f, 15.836f, 7.414f, 15.5f, 7.0f, 15.5f)
                horizontalLineTo(6.0f)
                curveTo(4.343f, 15.5f, 3.0f, 14.157f, 3.0f, 12.5f)
                curveTo(3.0f, 11.251f, 3.765f, 10.178f, 4.854f, 9.727f)
                curveTo(5.179f, 9.593f, 5.367f, 9.25f, 5.307f, 8.904f)
                curveTo(5.269f, 8.692f, 5.25f, 8.474f, 5.25f, 8.251f)
                close()
                // The arrow stem is 1.5 wide (x from 9.25 to 10.75) and has a rounded foot
                // reaching down to y 18.003. The head's apex is at (10, 8.001).
                moveTo(9.25f, 17.253f)
                curveTo(9.25f, 17.667f, 9.586f, 18.003f, 10.0f, 18.003f)
                curveTo(10.414f, 18.003f, 10.75f, 17.667f, 10.75f, 17.253f)
                verticalLineTo(10.562f)
                // From the stem top, each wing runs at 45 degrees: going from (10.75, 10.562) to
                // (12.72, 12.532) moves 1.97 in both x and y.
                lineTo(12.72f, 12.532f)
                curveTo(13.013f, 12.825f, 13.488f, 12.825f, 13.781f, 12.532f)
                curveTo(14.074f, 12.239f, 14.074f, 11.764f, 13.781f, 11.471f)
                lineTo(10.53f, 8.221f)
                curveTo(10.39f, 8.08f, 10.199f, 8.001f, 10.0f, 8.001f)
                curveTo(9.801f, 8.001f, 9.61f, 8.08f, 9.47f, 8.221f)
                lineTo(6.219f, 11.471f)
                curveTo(5.926f, 11.764f, 5.926f, 12.239f, 6.219f, 12.532f)
                curveTo(6.512f, 12.825f, 6.987f, 12.825f, 7.28f, 12.532f)
                lineTo(9.25f, 10.562f)
                verticalLineTo(17.253f)
                close()
            }
        }
        .build()
        return _CloudArrowUp20!!
    }

/**
 * Cache for CloudArrowUp20; it is null until the first read, then returned by later reads.
 */
private var _CloudArrowUp20: ImageVector? = null

/**
 * Delegates to CloudArrowUp20, so both names share one cached instance and one build.
 */
val VkUiIcons.Outlined.CloudArrowUp20Icon: ImageVector
    get() = CloudArrowUp20
