/*
 * Builds a 24-by-24 icon from two filled contours and serves it through an extension property on
 * VkUiIcons.Outlined. One contour is an outline open at the bottom, the other an upward arrow set
 * into that opening. The first read runs the builder and stores the vector in the private field;
 * later reads return the stored instance without rebuilding. The arrow and outline do not overlap,
 * so the even-odd fill leaves both solid.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.AutoUploadStateOn24: ImageVector
    get() {
        if (_autoUploadStateOn24 != null) {
            return _autoUploadStateOn24!!
        }
        // Viewport and default size are both 24, so at the default size one path unit draws as one
        // dp.
        _autoUploadStateOn24 = ImageVector.Builder(
            name = "AutoUploadStateOn24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0F,
            viewportHeight = 24.0F
        ).also { builder ->
            val vectorFillColor = VkUiIcons.getDefaultTint()
            // Even-odd would cut a hole wherever the arrow crossed the outline. The shaft (x 11.1
            // to 12.9) sits inside the opening (x 9.298 to 14.698), so widening or shifting it
            // past that range would carve gaps into both shapes.
            val fillType = PathFillType.EvenOdd
            val cap = DefaultStrokeLineCap
            val joinType = DefaultStrokeLineJoin
            val pathBuilder = PathBuilder()
            pathBuilder.apply {
                // The outer edge spans 2.005 to 22.001 and the inner edge runs 1.8 inside it
                // (3.805, 20.201, 5.803 vs 4.003), giving a 1.8-thick band. The band stops at x
                // 8.398 and 15.598, where half-circles of radius 0.9 centred at y 19.099 cap the
                // two open ends.
                moveTo(6.446F, 10.013F)
                curveTo(6.446F, 7.716F, 8.38F, 5.803F, 10.829F, 5.803F)
                curveTo(12.936F, 5.803F, 14.67F, 7.225F, 15.106F, 9.085F)
                curveTo(15.198F, 9.483F, 15.547F, 9.768F, 15.955F, 9.78F)
                curveTo(18.34F, 9.85F, 20.201F, 11.733F, 20.201F, 13.988F)
                curveTo(20.201F, 16.286F, 18.268F, 18.199F, 15.819F, 18.199F)
                horizontalLineTo(15.598F)
                curveTo(15.101F, 18.199F, 14.698F, 18.602F, 14.698F, 19.099F)
                curveTo(14.698F, 19.596F, 15.101F, 19.999F, 15.598F, 19.999F)
                horizontalLineTo(15.819F)
                curveTo(19.205F, 19.999F, 22.001F, 17.336F, 22.001F, 13.988F)
                curveTo(22.001F, 10.926F, 19.66F, 8.436F, 16.669F, 8.034F)
                curveTo(15.823F, 5.673F, 13.515F, 4.003F, 10.829F, 4.003F)
                curveTo(7.443F, 4.003F, 4.646F, 6.666F, 4.646F, 10.013F)
                curveTo(4.646F, 10.133F, 4.65F, 10.253F, 4.657F, 10.371F)
                curveTo(3.082F, 11.257F, 2.005F, 12.918F, 2.005F, 14.84F)
                curveTo(2.005F, 17.717F, 4.407F, 19.999F, 7.307F, 19.999F)
                horizontalLineTo(8.398F)
                curveTo(8.895F, 19.999F, 9.298F, 19.596F, 9.298F, 19.099F)
                curveTo(9.298F, 18.602F, 8.895F, 18.199F, 8.398F, 18.199F)
                horizontalLineTo(7.307F)
                curveTo(5.345F, 18.199F, 3.805F, 16.667F, 3.805F, 14.84F)
                curveTo(3.805F, 13.458F, 4.68F, 12.251F, 5.96F, 11.738F)
                curveTo(6.358F, 11.579F, 6.588F, 11.163F, 6.512F, 10.742F)
                curveTo(6.469F, 10.506F, 6.446F, 10.262F, 6.446F, 10.013F)
                close()
                // The arrow starts at the rounded foot of its 1.8-wide shaft at y 21.103 and
                // climbs to about y 13.12. From there it widens into two slanted edges that reach
                // out to y 14.727 and meet at the tip (12.0, 9.997); smaller y is higher, so the
                // arrow points up.
                moveTo(11.1F, 21.103F)
                curveTo(11.1F, 21.6F, 11.503F, 22.003F, 12.0F, 22.003F)
                curveTo(12.497F, 22.003F, 12.9F, 21.6F, 12.9F, 21.103F)
                verticalLineTo(13.122F)
                lineTo(14.453F, 14.727F)
                curveTo(14.799F, 15.084F, 15.368F, 15.094F, 15.726F, 14.748F)
                curveTo(16.083F, 14.402F, 16.092F, 13.833F, 15.747F, 13.475F)
                lineTo(12.647F, 10.272F)
                curveTo(12.477F, 10.097F, 12.244F, 9.998F, 12.0F, 9.997F)
                curveTo(11.757F, 9.997F, 11.523F, 10.096F, 11.354F, 10.271F)
                lineTo(8.25F, 13.475F)
                curveTo(7.904F, 13.832F, 7.913F, 14.402F, 8.27F, 14.747F)
                curveTo(8.627F, 15.093F, 9.196F, 15.084F, 9.542F, 14.727F)
                lineTo(11.1F, 13.12F)
                verticalLineTo(21.103F)
                close()
            }
            // The stroke is null with width 0, so the cap, join and miter values passed here have
            // no visible effect; the icon is the fill alone.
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
        return _autoUploadStateOn24!!
    }

private var _autoUploadStateOn24: ImageVector? = null
