/*
 * Builds a 24-by-24 outlined icon from three filled contours: an outer shape with a rounded tab
 * below its base, and two cut-outs. It is exposed as VkUiIcons.Outlined.Notification24, while the
 * cache field and the builder name use NotificationOutline24. Building happens once, on the first
 * read, and the result is kept in the private field for every later read.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Notification24: ImageVector
    get() {
        if (_notificationOutline24 != null) {
            return _notificationOutline24!!
        }
        _notificationOutline24 = ImageVector.Builder(
            name = "NotificationOutline24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0F,
            viewportHeight = 24.0F
        ).also { builder ->
            val vectorFillColor = VkUiIcons.getDefaultTint()
            val cap = StrokeCap.Butt
            val joinType = StrokeJoin.Miter
            // Non-zero filling cuts holes only because both inner contours wind against the outer
            // one. With y down, the outer runs right then down from (12.004, 2.1), while each
            // cut-out runs left first.
            val fillType = PathFillType.NonZero
            val pathBuilder = PathBuilder()
            pathBuilder.apply {
                // The outer edges are: top y 2.1; sides x 5.1 and 18.9, flaring to 2.6 and 21.4
                // near y 15.3; base y 17.9. A tab below the base reaches y 21.5 between x 7.628
                // and 16.351.
                moveTo(12.004F, 2.1F)
                curveTo(16.019F, 2.1F, 18.9F, 5.378F, 18.9F, 9.632F)
                verticalLineTo(11.231F)
                curveTo(18.9F, 11.46F, 19.093F, 11.763F, 19.62F, 12.307F)
                curveTo(19.688F, 12.377F, 19.751F, 12.442F, 19.89F, 12.582F)
                curveTo(20.972F, 13.679F, 21.4F, 14.311F, 21.4F, 15.327F)
                curveTo(21.4F, 15.772F, 21.348F, 16.118F, 21.132F, 16.534F)
                curveTo(20.676F, 17.411F, 19.709F, 17.9F, 18.263F, 17.9F)
                lineTo(16.351F, 17.901F)
                curveTo(15.722F, 20.234F, 14.22F, 21.5F, 12.0F, 21.5F)
                curveTo(9.755F, 21.5F, 8.246F, 20.206F, 7.628F, 17.826F)
                lineTo(7.648F, 17.9F)
                horizontalLineTo(5.736F)
                curveTo(4.248F, 17.9F, 3.271F, 17.398F, 2.834F, 16.49F)
                curveTo(2.643F, 16.092F, 2.6F, 15.77F, 2.6F, 15.327F)
                curveTo(2.6F, 14.311F, 3.027F, 13.679F, 4.109F, 12.582F)
                curveTo(4.248F, 12.442F, 4.311F, 12.377F, 4.379F, 12.307F)
                curveTo(4.906F, 11.763F, 5.1F, 11.46F, 5.1F, 11.231F)
                verticalLineTo(9.632F)
                curveTo(5.1F, 5.38F, 7.987F, 2.1F, 12.004F, 2.1F)
                close()
                // Hollows the tab from y 17.902 to 19.7, leaving 1.8 of fill beneath it down to
                // 21.5.
                moveTo(14.466F, 17.902F)
                horizontalLineTo(9.534F)
                curveTo(9.99F, 19.149F, 10.775F, 19.7F, 12.0F, 19.7F)
                curveTo(13.224F, 19.7F, 14.01F, 19.149F, 14.466F, 17.902F)
                close()
                // Hollows the body 1.8 inside the outer edge: top 3.9 vs 2.1, sides 6.9 and 17.1
                // vs 5.1 and 18.9, base 16.1 vs 17.9. Between 16.1 and 17.902 the fill is also
                // about 1.8 thick, which keeps this hole apart from the tab's.
                moveTo(12.004F, 3.9F)
                curveTo(9.036F, 3.9F, 6.9F, 6.327F, 6.9F, 9.632F)
                verticalLineTo(11.231F)
                curveTo(6.9F, 12.084F, 6.51F, 12.695F, 5.672F, 13.56F)
                curveTo(5.598F, 13.635F, 5.529F, 13.706F, 5.39F, 13.846F)
                curveTo(4.644F, 14.604F, 4.4F, 14.964F, 4.4F, 15.327F)
                curveTo(4.4F, 15.519F, 4.413F, 15.619F, 4.457F, 15.71F)
                curveTo(4.564F, 15.933F, 4.89F, 16.1F, 5.736F, 16.1F)
                horizontalLineTo(18.263F)
                curveTo(19.083F, 16.1F, 19.416F, 15.932F, 19.535F, 15.703F)
                curveTo(19.584F, 15.608F, 19.6F, 15.506F, 19.6F, 15.327F)
                curveTo(19.6F, 14.964F, 19.356F, 14.604F, 18.609F, 13.846F)
                curveTo(18.47F, 13.706F, 18.401F, 13.635F, 18.328F, 13.56F)
                curveTo(17.489F, 12.695F, 17.1F, 12.084F, 17.1F, 11.231F)
                verticalLineTo(9.632F)
                curveTo(17.1F, 6.324F, 14.969F, 3.9F, 12.004F, 3.9F)
                close()
            }
            // Stroke is null, so the StrokeCap.Butt and StrokeJoin.Miter chosen above never show.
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
        return _notificationOutline24!!
    }

private var _notificationOutline24: ImageVector? = null
