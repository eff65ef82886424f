/*
 * Lazily builds a 24 by 24 outlined smartphone icon on first read and caches it in a file-private
 * var, so later reads return the same instance. Unlike the 28 version, the body frame, its inner
 * hole and the small bottom bar are all subpaths of one even-odd path. Even-odd filling counts how
 * many outlines enclose each point, which decides which regions are painted.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Only the first call allocates and parses the path. Afterwards the cached vector is returned
 * unchanged.
 */
public val VkUiIcons.Outlined.SmartphoneOutline24: ImageVector
    get() {
        // A mutable top-level var cannot be smart-cast to non-null, hence the assertion after this
        // check.
        if (smartphoneOutline24Cache != null) {
            return smartphoneOutline24Cache!!
        }
        // The default size of 24 dp equals the 24-unit viewport, so one path unit is one dp at the
        // default size.
        smartphoneOutline24Cache = Builder(name = "VkUiIcons.Outlined.SmartphoneOutline24", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // With even-odd filling, a point enclosed an odd number of times is painted. A point
            // in the frame is inside only the outer outline, which is 1, so it is filled. A point
            // in the screen area is inside the outer and inner outlines, which is 2, so it stays
            // clear. A point on the bar is inside all three, which is 3, so it is filled again.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f, strokeLineCap =
                    DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // The inner outline comes first, from x 6.9 to 17.1 and y 3.9 to 20.1. Even-odd
                // filling does not depend on subpath order, so defining the hole before the body
                // still works.
                moveTo(11.18f, 3.9f)
                horizontalLineTo(12.82f)
                curveTo(13.914f, 3.9f, 14.626f, 3.901f, 15.169f, 3.946f)
                curveTo(15.692f, 3.988f, 15.898f, 4.062f, 16.008f, 4.118f)
                curveTo(16.384f, 4.31f, 16.69f, 4.616f, 16.882f, 4.992f)
                curveTo(16.938f, 5.102f, 17.012f, 5.308f, 17.054f, 5.831f)
                curveTo(17.099f, 6.374f, 17.1f, 7.086f, 17.1f, 8.18f)
                verticalLineTo(15.82f)
                curveTo(17.1f, 16.914f, 17.099f, 17.626f, 17.054f, 18.169f)
                curveTo(17.012f, 18.692f, 16.938f, 18.898f, 16.882f, 19.008f)
                curveTo(16.69f, 19.384f, 16.384f, 19.69f, 16.008f, 19.882f)
                curveTo(15.898f, 19.938f, 15.692f, 20.011f, 15.169f, 20.054f)
                curveTo(14.626f, 20.099f, 13.914f, 20.1f, 12.82f, 20.1f)
                horizontalLineTo(11.18f)
                curveTo(10.086f, 20.1f, 9.374f, 20.099f, 8.831f, 20.054f)
                curveTo(8.309f, 20.011f, 8.103f, 19.938f, 7.992f, 19.882f)
                curveTo(7.616f, 19.69f, 7.31f, 19.384f, 7.118f, 19.008f)
                curveTo(7.062f, 18.898f, 6.989f, 18.692f, 6.946f, 18.169f)
                curveTo(6.902f, 17.626f, 6.9f, 16.914f, 6.9f, 15.82f)
                verticalLineTo(8.18f)
                curveTo(6.9f, 7.086f, 6.902f, 6.374f, 6.946f, 5.831f)
                curveTo(6.989f, 5.308f, 7.062f, 5.102f, 7.118f, 4.992f)
                curveTo(7.31f, 4.616f, 7.616f, 4.31f, 7.992f, 4.118f)
                curveTo(8.103f, 4.062f, 8.309f, 3.988f, 8.831f, 3.946f)
                curveTo(9.374f, 3.901f, 10.086f, 3.9f, 11.18f, 3.9f)
                close()
                // Outer body from x 5.1 to 18.9 and y 2.1 to 21.9. Against the inner outline, that
                // leaves a frame 1.8 units thick on each side.
                moveTo(5.1f, 8.18f)
                curveTo(5.1f, 6.052f, 5.1f, 4.988f, 5.514f, 4.175f)
                curveTo(5.879f, 3.46f, 6.46f, 2.878f, 7.175f, 2.514f)
                curveTo(7.988f, 2.1f, 9.052f, 2.1f, 11.18f, 2.1f)
                horizontalLineTo(12.82f)
                curveTo(14.948f, 2.1f, 16.012f, 2.1f, 16.825f, 2.514f)
                curveTo(17.54f, 2.878f, 18.122f, 3.46f, 18.486f, 4.175f)
                curveTo(18.9f, 4.988f, 18.9f, 6.052f, 18.9f, 8.18f)
                verticalLineTo(15.82f)
                curveTo(18.9f, 17.948f, 18.9f, 19.012f, 18.486f, 19.825f)
                curveTo(18.122f, 20.54f, 17.54f, 21.122f, 16.825f, 21.486f)
                curveTo(16.012f, 21.9f, 14.948f, 21.9f, 12.82f, 21.9f)
                horizontalLineTo(11.18f)
                curveTo(9.052f, 21.9f, 7.988f, 21.9f, 7.175f, 21.486f)
                curveTo(6.46f, 21.122f, 5.879f, 20.54f, 5.514f, 19.825f)
                curveTo(5.1f, 19.012f, 5.1f, 17.948f, 5.1f, 15.82f)
                verticalLineTo(8.18f)
                close()
                // The bar runs from x 10.35 to 13.65 and y 16.2 to 18.0, with half-circle ends of
                // radius 0.9. It lies inside the hole, so it is enclosed three times and gets
                // painted.
                moveTo(11.25f, 16.2f)
                curveTo(10.753f, 16.2f, 10.35f, 16.603f, 10.35f, 17.1f)
                curveTo(10.35f, 17.597f, 10.753f, 18.0f, 11.25f, 18.0f)
                horizontalLineTo(12.75f)
                curveTo(13.247f, 18.0f, 13.65f, 17.597f, 13.65f, 17.1f)
                curveTo(13.65f, 16.603f, 13.247f, 16.2f, 12.75f, 16.2f)
                horizontalLineTo(11.25f)
                close()
            }
        }.build()

        // The field was just assigned, so the assertion holds here.
        return smartphoneOutline24Cache!!
    }

/**
 * This field is null before the first read and is assigned only by the getter above, which then
 * reuses it.
 */
private var smartphoneOutline24Cache: ImageVector? = null
