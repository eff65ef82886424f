/*
 * Builds a 20×20 ImageVector of two arrows curving around (10, 10) on the first read of Sync20 and
 * caches it in the file-private cachedImage for every later read. It adds two filled, unstroked
 * NonZero paths, each a single closed contour. The second is the first turned 180° about the
 * center: each point (x, y) of one appears as (20 − x, 20 − y) in the other.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Sync / refresh icon — two circular arrows inside a 20×20 viewport.
 */
private var cachedImage: ImageVector? = null

val VkUiIcons.Outlined.Sync20: ImageVector
    get() {
        // The first read fixes the fill from VkUiIcons.getDefaultTint(), and later tint changes do
        // not reach the cached vector.
        cachedImage?.let { return it }
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.Sync20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f,
        ).apply {
            // Top arc
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The contour starts with the arrowhead: a vertical bar x 15.5–17 and a horizontal
                // bar y 4.5–6, each 1.5 wide with rounded ends, meeting at a rounded corner near
                // (16.25, 5.25).
                moveTo(16.25f, 1.5f)
                curveTo(16.664f, 1.5f, 17f, 1.836f, 17f, 2.25f)
                verticalLineTo(5.25f)
                curveTo(17f, 5.664f, 16.664f, 6f, 16.25f, 6f)
                horizontalLineTo(13.25f)
                curveTo(12.836f, 6f, 12.5f, 5.664f, 12.5f, 5.25f)
                curveTo(12.5f, 4.836f, 12.836f, 4.5f, 13.25f, 4.5f)
                horizontalLineTo(14.331f)
                // From (14.331, 4.5) the inner edge follows radius 7 around (10, 10), through (10,
                // 3) and (5.05, 5.05), where 5.05 = 10 − 7 × 0.7071, down to (3, 10).
                curveTo(13.065f, 3.5f, 11.533f, 3f, 10f, 3f)
                curveTo(8.208f, 3f, 6.417f, 3.683f, 5.05f, 5.05f)
                curveTo(3.683f, 6.417f, 3f, 8.207f, 3f, 10f)
                curveTo(3f, 10.35f, 3.026f, 10.7f, 3.078f, 11.046f)
                // The arc ends in a rounded tip between (3.078, 11.046) and (1.622, 11.437). The
                // outer edge then returns on radius 8.5 through (3.99, 3.99) = 10 − 8.5 × 0.7071,
                // so the arc band is 1.5 wide.
                curveTo(3.151f, 11.529f, 2.8f, 12f, 2.312f, 12f)
                curveTo(1.975f, 12f, 1.679f, 11.769f, 1.622f, 11.437f)
                curveTo(1.541f, 10.962f, 1.5f, 10.481f, 1.5f, 10f)
                curveTo(1.5f, 7.826f, 2.33f, 5.649f, 3.99f, 3.99f)
                curveTo(5.649f, 2.33f, 7.826f, 1.5f, 10f, 1.5f)
                // (15.5, 3.519) joins the outer arc to the left side of the vertical bar, which
                // leads back to the start.
                curveTo(11.958f, 1.5f, 13.918f, 2.173f, 15.5f, 3.519f)
                verticalLineTo(2.25f)
                curveTo(15.5f, 1.836f, 15.836f, 1.5f, 16.25f, 1.5f)
                close()
            }
            // Bottom arc (mirrored)
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Rotated copy: the start (3, 14.75) corresponds to (17, 5.25) in the top contour,
                // and (3.75, 18.5) corresponds to the top start (16.25, 1.5).
                moveTo(3f, 14.75f)
                curveTo(3f, 14.336f, 3.336f, 14f, 3.75f, 14f)
                horizontalLineTo(6.75f)
                curveTo(7.164f, 14f, 7.5f, 14.336f, 7.5f, 14.75f)
                curveTo(7.5f, 15.164f, 7.164f, 15.5f, 6.75f, 15.5f)
                horizontalLineTo(5.669f)
                curveTo(6.935f, 16.5f, 8.467f, 17f, 10f, 17f)
                curveTo(11.793f, 17f, 13.583f, 16.317f, 14.95f, 14.95f)
                curveTo(16.317f, 13.583f, 17f, 11.793f, 17f, 10f)
                curveTo(17f, 9.65f, 16.974f, 9.3f, 16.922f, 8.954f)
                curveTo(16.85f, 8.471f, 17.2f, 8f, 17.688f, 8f)
                curveTo(18.025f, 8f, 18.322f, 8.23f, 18.378f, 8.563f)
                curveTo(18.459f, 9.038f, 18.5f, 9.519f, 18.5f, 10f)
                curveTo(18.5f, 12.174f, 17.67f, 14.351f, 16.01f, 16.01f)
                curveTo(14.351f, 17.67f, 12.174f, 18.5f, 10f, 18.5f)
                curveTo(8.042f, 18.5f, 6.083f, 17.827f, 4.5f, 16.481f)
                verticalLineTo(17.75f)
                curveTo(4.5f, 18.164f, 4.164f, 18.5f, 3.75f, 18.5f)
                curveTo(3.336f, 18.5f, 3f, 18.164f, 3f, 17.75f)
                verticalLineTo(14.75f)
                close()
            }
        }.build().also { cachedImage = it }
    }
