/*
 * Lazily builds the 24 by 24 outlined chain icon for VkUiIcons.Outlined.Chain24 and keeps it in
 * the private _chain24 field, so every later read returns the same ImageVector. Chain24Icon
 * exposes the same cached vector under a second name. Unlike the 16 size, both links here are
 * subpaths of a single path call, so they share one fill and one fill rule.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Suppress("ObjectPropertyName")
val VkUiIcons.Outlined.Chain24: ImageVector
    get() {
        // Once built, the cached vector is returned at once, and neither the builder nor
        // getDefaultTint runs again.
        if (_chain24 != null) return _chain24!!
        _chain24 = ImageVector.Builder(
            name = "Chain24",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f,
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                stroke = null, strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
            ) {
                // First subpath draws the upper right link as one closed outline.
                moveTo(10.59f, 13.41f)
                curveTo(11.00f, 13.80f, 11.00f, 14.44f, 10.59f, 14.83f)
                curveTo(10.20f, 15.22f, 9.56f, 15.22f, 9.17f, 14.83f)
                curveTo(7.22f, 12.88f, 7.22f, 9.71f, 9.17f, 7.76f)
                lineTo(12.71f, 4.22f)
                curveTo(14.66f, 2.27f, 17.83f, 2.27f, 19.78f, 4.22f)
                curveTo(21.73f, 6.17f, 21.73f, 9.34f, 19.78f, 11.29f)
                lineTo(18.29f, 12.78f)
                curveTo(18.30f, 11.96f, 18.17f, 11.14f, 17.89f, 10.36f)
                lineTo(18.36f, 9.88f)
                curveTo(19.54f, 8.71f, 19.54f, 6.81f, 18.36f, 5.64f)
                curveTo(17.19f, 4.46f, 15.29f, 4.46f, 14.12f, 5.64f)
                lineTo(10.59f, 9.17f)
                curveTo(9.41f, 10.34f, 9.41f, 12.24f, 10.59f, 13.41f)
                close()
                // Second subpath is the first turned half a turn about (12, 12). Its start 13.41,
                // 9.17 equals 24 minus the point 10.59, 14.83 that the first subpath reaches. No
                // pathFillType is set, so the default nonzero rule fills both subpaths.
                moveTo(13.41f, 9.17f)
                curveTo(13.80f, 8.78f, 14.44f, 8.78f, 14.83f, 9.17f)
                curveTo(16.78f, 11.12f, 16.78f, 14.29f, 14.83f, 16.24f)
                lineTo(11.29f, 19.78f)
                curveTo(9.34f, 21.73f, 6.17f, 21.73f, 4.22f, 19.78f)
                curveTo(2.27f, 17.83f, 2.27f, 14.66f, 4.22f, 12.71f)
                lineTo(5.71f, 11.22f)
                curveTo(5.70f, 12.04f, 5.83f, 12.86f, 6.11f, 13.65f)
                lineTo(5.64f, 14.12f)
                curveTo(4.46f, 15.29f, 4.46f, 17.19f, 5.64f, 18.36f)
                curveTo(6.81f, 19.54f, 8.71f, 19.54f, 9.88f, 18.36f)
                lineTo(13.41f, 14.83f)
                curveTo(14.59f, 13.66f, 14.59f, 11.76f, 13.41f, 10.59f)
                curveTo(13.00f, 10.20f, 13.00f, 9.56f, 13.41f, 9.17f)
                close()
            }
        }.build()
        return _chain24!!
    }

/**
 * Null until the Chain24 getter first runs; only that getter writes it.
 */
private var _chain24: ImageVector? = null

val VkUiIcons.Outlined.Chain24Icon: ImageVector
    get() = Chain24
