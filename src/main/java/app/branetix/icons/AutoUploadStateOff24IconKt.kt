/*
 * Builds a 24-by-24 outlined vector icon from three filled contours and exposes it as an extension
 * property on VkUiIcons.Outlined. The getter checks the private file-level field and runs the
 * builder only while that field is null, storing the result. The path data therefore becomes an
 * ImageVector once, and each later read returns that same instance. Contours are filled, never
 * stroked, under the even-odd rule, so a contour nested inside another cuts a hole.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.AutoUploadStateOff24: ImageVector
    get() {
        // A cached vector short-circuits the builder, so VkUiIcons.getDefaultTint() is read only
        // on the first build and later reads keep the fill chosen then.
        if (_autoUploadStateOff24 != null) {
            return _autoUploadStateOff24!!
        }
        _autoUploadStateOff24 = ImageVector.Builder(
            name = "AutoUploadStateOff24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0F,
            viewportHeight = 24.0F
        ).also { builder ->
            val vectorFillColor = VkUiIcons.getDefaultTint()
            // Even-odd is what turns the second contour, which lies inside the first, into a hole
            // regardless of which way either one winds.
            val fillType = PathFillType.EvenOdd
            val cap = DefaultStrokeLineCap
            val joinType = DefaultStrokeLineJoin
            val pathBuilder = PathBuilder()
            pathBuilder.apply {
                // The first contour starts at a rounded end at the upper left and runs down the
                // outer outline and along the bottom. It rounds a second end near (20.1, 20.1) and
                // closes with the straight diagonal back to the start.
                moveTo(5.539F, 4.267F)
                curveTo(5.188F, 3.915F, 4.618F, 3.915F, 4.267F, 4.267F)
                curveTo(3.915F, 4.618F, 3.915F, 5.188F, 4.267F, 5.539F)
                lineTo(5.573F, 6.846F)
                curveTo(4.987F, 7.765F, 4.646F, 8.85F, 4.646F, 10.013F)
                curveTo(4.646F, 10.133F, 4.65F, 10.253F, 4.657F, 10.371F)
                curveTo(3.082F, 11.257F, 2.005F, 12.918F, 2.005F, 14.84F)
                curveTo(2.005F, 17.717F, 4.407F, 19.999F, 7.307F, 19.999F)
                horizontalLineTo(15.819F)
                curveTo(16.678F, 19.999F, 17.499F, 19.828F, 18.245F, 19.518F)
                lineTo(19.461F, 20.734F)
                curveTo(19.812F, 21.085F, 20.382F, 21.085F, 20.734F, 20.734F)
                curveTo(21.085F, 20.382F, 21.085F, 19.812F, 20.734F, 19.461F)
                // This diagonal and the one opening the next contour both have slope 1, at offsets
                // of about -1.272 and +1.273, so they sit 2.545/√2 ≈ 1.8 apart. That matches the
                // gap between outer and inner outline edges (2.005 vs 3.805, 19.999 vs 18.199),
                // making the diagonal band as thick as the outline.
                lineTo(5.539F, 4.267F)
                close()
                moveTo(16.816F, 18.089F)
                lineTo(6.891F, 8.164F)
                curveTo(6.606F, 8.723F, 6.446F, 9.35F, 6.446F, 10.013F)
                curveTo(6.446F, 10.262F, 6.469F, 10.506F, 6.512F, 10.742F)
                curveTo(6.588F, 11.163F, 6.358F, 11.579F, 5.96F, 11.738F)
                curveTo(4.68F, 12.251F, 3.805F, 13.458F, 3.805F, 14.84F)
                curveTo(3.805F, 16.667F, 5.345F, 18.199F, 7.307F, 18.199F)
                horizontalLineTo(15.819F)
                curveTo(16.163F, 18.199F, 16.497F, 18.161F, 16.816F, 18.089F)
                close()
                // The upper-right part of the outline is its own 1.8-wide band with rounded ends;
                // it overlaps neither earlier contour, so even-odd leaves it fully filled.
                moveTo(10.183F, 5.848F)
                curveTo(10.394F, 5.818F, 10.609F, 5.803F, 10.829F, 5.803F)
                curveTo(12.936F, 5.803F, 14.67F, 7.225F, 15.106F, 9.085F)
                curveTo(15.198F, 9.483F, 15.547F, 9.768F, 15.955F, 9.78F)
                curveTo(18.34F, 9.85F, 20.201F, 11.733F, 20.201F, 13.988F)
                curveTo(20.201F, 14.481F, 20.114F, 14.951F, 19.953F, 15.389F)
                curveTo(19.782F, 15.855F, 20.021F, 16.372F, 20.488F, 16.544F)
                curveTo(20.955F, 16.715F, 21.472F, 16.476F, 21.643F, 16.009F)
                curveTo(21.875F, 15.377F, 22.001F, 14.696F, 22.001F, 13.988F)
                curveTo(22.001F, 10.926F, 19.66F, 8.436F, 16.669F, 8.034F)
                curveTo(15.823F, 5.673F, 13.515F, 4.003F, 10.829F, 4.003F)
                curveTo(10.524F, 4.003F, 10.224F, 4.024F, 9.931F, 4.066F)
                curveTo(9.438F, 4.136F, 9.096F, 4.591F, 9.166F, 5.083F)
                curveTo(9.236F, 5.575F, 9.691F, 5.918F, 10.183F, 5.848F)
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
        return _autoUploadStateOff24!!
    }

private var _autoUploadStateOff24: ImageVector? = null
