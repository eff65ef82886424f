/*
 * Provides a 24-by-24 outlined ImageVector on VkUiIcons.Outlined. It is built on the first read
 * and kept in a private top-level field, so later reads return that instance. One path draws a
 * bent bar and a second draws an even-odd ring around it.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.ClockOutline24: ImageVector
    get() {
        if (_ClockOutline24 != null) {
            return _ClockOutline24!!
        }
        // The viewport and the default size are both 24, so one path unit is one dp at the default
        // size.
        _ClockOutline24 = Builder(name = "ClockOutline24", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                // The bar is 1.8 wide, with x running from 10.6 to 12.4. Its top end is a half
                // circle of radius 0.9 around (11.5, 8), and the control offset 0.497 is about 0.9
                // × 0.552.
                moveTo(12.4f, 8.0f)
                curveTo(12.4f, 7.503f, 11.997f, 7.1f, 11.5f, 7.1f)
                curveTo(11.003f, 7.1f, 10.6f, 7.503f, 10.6f, 8.0f)
                verticalLineTo(12.5f)
                curveTo(10.6f, 12.875f, 10.833f, 13.211f, 11.184f, 13.343f)
                lineTo(15.184f, 14.843f)
                curveTo(15.649f, 15.017f, 16.168f, 14.781f, 16.343f, 14.316f)
                curveTo(16.517f, 13.851f, 16.281f, 13.332f, 15.816f, 13.157f)
                lineTo(12.4f, 11.876f)
                verticalLineTo(8.0f)
                close()
            }
            // EvenOdd cuts the inner circle (radius 12 − 3.9 = 8.1) out of the outer one (radius
            // 12 − 2.1 = 9.9), leaving a 1.8-wide ring that matches the bar.
            path(fill = VkUiIcons.getDefaultTint(), fillAlpha = 1.0f, stroke = null, strokeAlpha =
                    1.0f, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                moveTo(12.0f, 2.1f)
                curveTo(6.532f, 2.1f, 2.1f, 6.532f, 2.1f, 12.0f)
                curveTo(2.1f, 17.468f, 6.532f, 21.9f, 12.0f, 21.9f)
                curveTo(17.468f, 21.9f, 21.9f, 17.468f, 21.9f, 12.0f)
                curveTo(21.9f, 6.532f, 17.468f, 2.1f, 12.0f, 2.1f)
                close()
                moveTo(3.9f, 12.0f)
                curveTo(3.9f, 7.527f, 7.527f, 3.9f, 12.0f, 3.9f)
                curveTo(16.474f, 3.9f, 20.1f, 7.527f, 20.1f, 12.0f)
                curveTo(20.1f, 16.473f, 16.474f, 20.1f, 12.0f, 20.1f)
                curveTo(7.527f, 20.1f, 3.9f, 16.473f, 3.9f, 12.0f)
                close()
            }
        }
        .build()
        // The `!!` is needed because Kotlin cannot smart-cast a mutable top-level var, even right
        // after assigning it.
        return _ClockOutline24!!
    }

private var _ClockOutline24: ImageVector? = null
