/*
 * Provides a 20-by-20 outlined ImageVector on VkUiIcons.Outlined, built on the first read and
 * cached in a private top-level field. Three even-odd paths draw a short curved band, an open
 * ring, and a diagonal bar merged with a lower outline whose inner contour becomes a hole. The
 * ring and the bar are 1.5 units wide.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.UserSlash20: ImageVector
    get() {
        if (_UserSlash20 != null) {
            return _UserSlash20!!
        }
        _UserSlash20 = Builder(name = "VkUiIcons.Outlined.UserSlash20", defaultWidth = 20.0.dp,
                defaultHeight = 20.0.dp, viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                // This band has both ends capped by half circles. It is kept as its own path, so
                // its even-odd fill is worked out apart from the other two paths.
                moveTo(12.733f, 11.483f)
                curveTo(12.852f, 11.087f, 13.271f, 10.862f, 13.667f, 10.982f)
                curveTo(14.268f, 11.163f, 14.823f, 11.399f, 15.313f, 11.693f)
                curveTo(16.491f, 12.402f, 17.292f, 13.45f, 17.465f, 14.898f)
                curveTo(17.514f, 15.309f, 17.221f, 15.683f, 16.809f, 15.732f)
                curveTo(16.398f, 15.781f, 16.025f, 15.488f, 15.976f, 15.076f)
                curveTo(15.866f, 14.157f, 15.385f, 13.487f, 14.539f, 12.979f)
                curveTo(14.174f, 12.759f, 13.738f, 12.57f, 13.234f, 12.418f)
                curveTo(12.837f, 12.298f, 12.613f, 11.88f, 12.733f, 11.483f)
                close()
            }
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                // Open ring with outer radius 4 about (10, 5) and inner radius 2.5. It is traced
                // from the left point over the top and right to the bottom, then back, so the
                // quarter between (10, 9) and (6, 5) is left out. Both cut ends are rounded with
                // radius 0.75.
                moveTo(6.0f, 5.0f)
                curveTo(6.0f, 2.791f, 7.791f, 1.0f, 10.0f, 1.0f)
                curveTo(12.209f, 1.0f, 14.0f, 2.791f, 14.0f, 5.0f)
                curveTo(14.0f, 7.209f, 12.209f, 9.0f, 10.0f, 9.0f)
                curveTo(9.586f, 9.0f, 9.25f, 8.664f, 9.25f, 8.25f)
                curveTo(9.25f, 7.836f, 9.586f, 7.5f, 10.0f, 7.5f)
                curveTo(11.381f, 7.5f, 12.5f, 6.381f, 12.5f, 5.0f)
                curveTo(12.5f, 3.619f, 11.381f, 2.5f, 10.0f, 2.5f)
                curveTo(8.619f, 2.5f, 7.5f, 3.619f, 7.5f, 5.0f)
                curveTo(7.5f, 5.414f, 7.164f, 5.75f, 6.75f, 5.75f)
                curveTo(6.336f, 5.75f, 6.0f, 5.414f, 6.0f, 5.0f)
                close()
            }
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                // Outer contour of the bar and the lower outline as one shape. The bar's long
                // edges lie on y = x + 1.44, through (3.78, 5.22), and on y = x + 3.56, through
                // (2.72, 6.28) and (14.439, 18). Its width is therefore (3.56 − 1.44) / √2 ≈ 1.5.
                moveTo(3.223f, 17.361f)
                curveTo(3.672f, 17.782f, 4.296f, 18.0f, 5.0f, 18.0f)
                horizontalLineTo(14.439f)
                lineTo(15.22f, 18.78f)
                curveTo(15.513f, 19.073f, 15.987f, 19.073f, 16.28f, 18.78f)
                curveTo(16.573f, 18.487f, 16.573f, 18.013f, 16.28f, 17.72f)
                lineTo(3.78f, 5.22f)
                curveTo(3.487f, 4.927f, 3.013f, 4.927f, 2.72f, 5.22f)
                curveTo(2.427f, 5.513f, 2.427f, 5.987f, 2.72f, 6.28f)
                lineTo(7.202f, 10.763f)
                curveTo(6.254f, 10.958f, 5.4f, 11.265f, 4.688f, 11.693f)
                curveTo(3.333f, 12.508f, 2.5f, 13.758f, 2.5f, 15.5f)
                curveTo(2.5f, 16.315f, 2.774f, 16.94f, 3.223f, 17.361f)
                close()
                // Even-odd cuts this inner contour out of the shape above. Its straight edge from
                // (12.939, 16.5) to (8.516, 12.076) also lies on y = x + 3.56, so the hole reaches
                // right up to the bar's lower edge.
                moveTo(5.461f, 12.979f)
                curveTo(4.51f, 13.55f, 4.0f, 14.337f, 4.0f, 15.5f)
                curveTo(4.0f, 15.96f, 4.144f, 16.168f, 4.249f, 16.267f)
                curveTo(4.37f, 16.38f, 4.603f, 16.5f, 5.0f, 16.5f)
                horizontalLineTo(12.939f)
                lineTo(8.516f, 12.076f)
                curveTo(7.247f, 12.213f, 6.21f, 12.528f, 5.461f, 12.979f)
                close()
            }
        }
        .build()
        return _UserSlash20!!
    }

/**
 * Null until the first read of UserSlash20, then returned by later reads.
 */
private var _UserSlash20: ImageVector? = null
