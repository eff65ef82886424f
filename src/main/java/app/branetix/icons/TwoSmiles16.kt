/*
 * Builds a 16×16 ImageVector of two overlapping faces on the first read of TwoSmiles16 and caches
 * it in the file-private cachedImage. Everything is one filled EvenOdd path, so a point is painted
 * when it lies inside an odd number of contours. The shared outline counts once, each face hole
 * cancels it, and the mouths and eyes inside those holes count again.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedImage: ImageVector? = null

val VkUiIcons.Outlined.TwoSmiles16: ImageVector
    get() {
        cachedImage?.let { return it }
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.TwoSmiles16",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f,
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Left face
                moveTo(5.50385f, 4.11449f)
                // The left-face hole is a circle of radius 4.2808 (9.7846 − 5.5038) around
                // (5.5038, 8.3655).
                curveTo(3.1396f, 4.1145f, 1.2231f, 6.0177f, 1.2231f, 8.3655f)
                curveTo(1.2231f, 10.7133f, 3.1396f, 12.6166f, 5.5038f, 12.6166f)
                curveTo(7.1069f, 12.6166f, 8.5041f, 11.7416f, 9.2376f, 10.4463f)
                curveTo(9.2455f, 10.4307f, 9.2539f, 10.4155f, 9.263f, 10.4008f)
                curveTo(9.5956f, 9.7964f, 9.7846f, 9.1029f, 9.7846f, 8.3655f)
                curveTo(9.7846f, 6.0177f, 7.8681f, 4.1145f, 5.5038f, 4.1145f)
                close()
                // The right-face hole is a circle of radius 4.2807 around (10.3962, 8.3655) on its
                // right side. On its left it follows the left face's outer edge, about 5.5 from
                // that face's center, through (11.0077, 8.3655) and (9.172, 4.2907), so the left
                // face's band stays painted across the overlap. Its lower edge traces the right
                // mouth, from (10.0909, 11.387) to a rounded end near (12.69, 10.37).
                moveTo(10.0909f, 11.387f)
                curveTo(10.1915f, 11.3969f, 10.2933f, 11.402f, 10.3962f, 11.402f)
                curveTo(11.3095f, 11.402f, 12.1299f, 11.0035f, 12.6893f, 10.3742f)
                curveTo(12.9128f, 10.1227f, 12.8887f, 9.7389f, 12.6354f, 9.517f)
                curveTo(12.3822f, 9.295f, 11.9958f, 9.319f, 11.7723f, 9.5704f)
                curveTo(11.4997f, 9.8772f, 11.1262f, 10.0913f, 10.7035f, 10.162f)
                curveTo(10.9006f, 9.5993f, 11.0077f, 8.9949f, 11.0077f, 8.3655f)
                curveTo(11.0077f, 6.7463f, 10.2986f, 5.2915f, 9.172f, 4.2907f)
                curveTo(9.5595f, 4.1761f, 9.9703f, 4.1145f, 10.3962f, 4.1145f)
                curveTo(12.7604f, 4.1145f, 14.6769f, 6.0177f, 14.6769f, 8.3655f)
                curveTo(14.6769f, 10.7133f, 12.7604f, 12.6166f, 10.3962f, 12.6166f)
                curveTo(9.9703f, 12.6166f, 9.5595f, 12.555f, 9.172f, 12.4404f)
                curveTo(9.5214f, 12.13f, 9.8306f, 11.776f, 10.0909f, 11.387f)
                close()
                // The shared outline is two circles of radius 5.5038, around (5.5038, 8.3655) and
                // (10.3962, 8.3655), joined where they cross at x 7.9502. Each face's band is
                // therefore 5.5038 − 4.2808 ≈ 1.223 wide.
                moveTo(7.95016f, 13.2629f)
                curveTo(7.2132f, 13.6266f, 6.3826f, 13.8312f, 5.5038f, 13.8312f)
                curveTo(2.4642f, 13.8312f, 0f, 11.3841f, 0f, 8.3655f)
                curveTo(0f, 5.3469f, 2.4642f, 2.8999f, 5.5038f, 2.8999f)
                curveTo(6.3826f, 2.8999f, 7.2132f, 3.1044f, 7.9502f, 3.4681f)
                curveTo(8.6875f, 3.1043f, 9.5185f, 2.8999f, 10.3962f, 2.8999f)
                curveTo(13.4358f, 2.8999f, 15.9f, 5.3469f, 15.9f, 8.3655f)
                curveTo(15.9f, 11.3841f, 13.4358f, 13.8312f, 10.3962f, 13.8312f)
                curveTo(9.5185f, 13.8312f, 8.6875f, 13.6267f, 7.9502f, 13.2629f)
                close()
                // Smile
                moveTo(3.26456f, 9.517f)
                curveTo(3.5178f, 9.295f, 3.9042f, 9.319f, 4.1277f, 9.5704f)
                curveTo(4.4648f, 9.9497f, 4.956f, 10.1874f, 5.5038f, 10.1874f)
                curveTo(6.0517f, 10.1874f, 6.5429f, 9.9497f, 6.88f, 9.5704f)
                curveTo(7.1035f, 9.319f, 7.4899f, 9.295f, 7.7431f, 9.517f)
                curveTo(7.9964f, 9.7389f, 8.0205f, 10.1227f, 7.797f, 10.3742f)
                curveTo(7.2376f, 11.0035f, 6.4172f, 11.402f, 5.5038f, 11.402f)
                curveTo(4.5905f, 11.402f, 3.7701f, 11.0035f, 3.2107f, 10.3742f)
                curveTo(2.9872f, 10.1227f, 3.0113f, 9.7389f, 3.2646f, 9.517f)
                close()
                // Eyes
                moveTo(3.51635f, 6.54365f)
                curveTo(3.0942f, 6.5437f, 2.7519f, 6.8835f, 2.7519f, 7.3028f)
                curveTo(2.7519f, 7.722f, 3.0942f, 8.0619f, 3.5164f, 8.0619f)
                curveTo(3.9385f, 8.0619f, 4.2808f, 7.722f, 4.2808f, 7.3028f)
                curveTo(4.2808f, 6.8835f, 3.9385f, 6.5437f, 3.5164f, 6.5437f)
                close()
                moveTo(6.72692f, 7.30277f)
                curveTo(6.7269f, 6.8835f, 7.0692f, 6.5437f, 7.4913f, 6.5437f)
                curveTo(7.9135f, 6.5437f, 8.2558f, 6.8835f, 8.2558f, 7.3028f)
                curveTo(8.2558f, 7.722f, 7.9135f, 8.0619f, 7.4913f, 8.0619f)
                curveTo(7.0692f, 8.0619f, 6.7269f, 7.722f, 6.7269f, 7.3028f)
                close()
                // This is the right face's only eye, 1.9875 right of 10.3962. The matching left
                // spot, x 8.4087, falls inside the left face's hole.
                moveTo(11.6192f, 7.30277f)
                curveTo(11.6192f, 6.8835f, 11.9615f, 6.5437f, 12.3837f, 6.5437f)
                curveTo(12.8058f, 6.5437f, 13.1481f, 6.8835f, 13.1481f, 7.3028f)
                curveTo(13.1481f, 7.722f, 12.8058f, 8.0619f, 12.3837f, 8.0619f)
                curveTo(11.9615f, 8.0619f, 11.6192f, 7.722f, 11.6192f, 7.3028f)
                close()
            }
        }.build().also { cachedImage = it }
    }
