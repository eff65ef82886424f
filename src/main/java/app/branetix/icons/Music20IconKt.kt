/*
 * Builds a 20-by-20 icon as one filled outline with three cut-outs and exposes it through an
 * extension property on VkUiIcons.Outlined. The result is cached in a private field, so the
 * builder runs only on the first read. It fills with the non-zero rule, so its holes depend on the
 * winding direction of each contour, not on nesting alone.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Music20: ImageVector
    get() {
        if (_music20 != null) {
            return _music20!!
        }
        _music20 = ImageVector.Builder(
            name = "Music20",
            defaultWidth = 20.0.dp,
            defaultHeight = 20.0.dp,
            viewportWidth = 20.0F,
            viewportHeight = 20.0F
        ).also { builder ->
            val vectorFillColor = VkUiIcons.getDefaultTint()
            // Butt caps and miter joins apply only to a stroke, and this path is drawn without
            // one.
            val cap = StrokeCap.Butt
            val joinType = StrokeJoin.Miter
            // With y pointing down, the outer contour winds clockwise (right along the top, then
            // down). Each later contour winds the other way (left, down, right, up), so the
            // winding sum inside them is zero and they stay empty; reversing one would fill it in.
            val fillType = PathFillType.NonZero
            val pathBuilder = PathBuilder()
            pathBuilder.apply {
                moveTo(14.733F, 2.048F)
                curveTo(15.966F, 1.792F, 17.174F, 2.583F, 17.431F, 3.816F)
                curveTo(17.463F, 3.969F, 17.479F, 4.125F, 17.479F, 4.281F)
                // Outline bars are 1.5 thick here: the right stem spans x 15.979 to 17.479 and the
                // left stem 6.504 to 8.004. The beam's lower edge sits about 1.53 below the
                // cut-out above it (6.765 vs 5.233).
                verticalLineTo(12.266F)
                curveTo(17.479F, 15.841F, 13.988F, 17.679F, 12.092F, 15.783F)
                curveTo(10.197F, 13.888F, 12.034F, 10.396F, 15.609F, 10.396F)
                lineTo(15.979F, 10.396F)
                verticalLineTo(6.765F)
                lineTo(8.004F, 8.434F)
                lineTo(8.004F, 14.249F)
                curveTo(8.004F, 17.754F, 4.648F, 19.588F, 2.73F, 17.873F)
                lineTo(2.617F, 17.766F)
                curveTo(0.722F, 15.87F, 2.559F, 12.379F, 6.134F, 12.379F)
                lineTo(6.504F, 12.378F)
                lineTo(6.504F, 6.231F)
                curveTo(6.504F, 5.591F, 6.551F, 5.227F, 6.687F, 4.874F)
                lineTo(6.742F, 4.741F)
                curveTo(6.911F, 4.364F, 7.168F, 4.049F, 7.502F, 3.807F)
                curveTo(7.856F, 3.551F, 8.207F, 3.417F, 8.911F, 3.27F)
                lineTo(14.733F, 2.048F)
                close()
                // This cut-out and the next hollow the two rounded heads, each hanging off the
                // inner side of its stem at x 6.504 or 15.979.
                moveTo(6.504F, 13.879F)
                horizontalLineTo(6.134F)
                curveTo(3.814F, 13.879F, 2.793F, 15.82F, 3.678F, 16.705F)
                curveTo(4.563F, 17.59F, 6.504F, 16.568F, 6.504F, 14.249F)
                verticalLineTo(13.879F)
                close()
                moveTo(15.979F, 11.896F)
                horizontalLineTo(15.609F)
                curveTo(13.29F, 11.896F, 12.268F, 13.837F, 13.153F, 14.722F)
                curveTo(14.038F, 15.608F, 15.979F, 14.586F, 15.979F, 12.266F)
                verticalLineTo(11.896F)
                close()
                // The last cut-out hollows the slanted beam between the stems, from x 8.004 to
                // 15.979, and is closed by a tiny rounded corner near (15.962, 4.122).
                moveTo(15.962F, 4.122F)
                curveTo(15.875F, 3.7F, 15.461F, 3.429F, 15.04F, 3.517F)
                lineTo(9.058F, 4.772F)
                curveTo(8.666F, 4.86F, 8.522F, 4.921F, 8.381F, 5.022F)
                curveTo(8.26F, 5.11F, 8.173F, 5.218F, 8.111F, 5.354F)
                curveTo(8.032F, 5.532F, 8.004F, 5.704F, 8.004F, 6.231F)
                lineTo(8.004F, 6.901F)
                lineTo(15.979F, 5.233F)
                lineTo(15.979F, 4.281F)
                curveTo(15.979F, 4.254F, 15.977F, 4.228F, 15.975F, 4.201F)
                lineTo(15.962F, 4.122F)
                close()
            }
            builder.addPath(
                pathData = pathBuilder.nodes,
                pathFillType = fillType,
                name = "",
                fill = vectorFillColor,
                fillAlpha = 1.0F,
                stroke = null,
                strokeAlpha = 1.0F,
                strokeLineWidth = 0.0F,
                strokeLineCap = cap,
                strokeLineJoin = joinType,
                strokeLineMiter = 4.0F
            )
        }.build()
        return _music20!!
    }

private var _music20: ImageVector? = null
