/*
 * Builds a 28 by 28 outlined icon made of one filled check-shaped stroke and caches it on first
 * access. It also exposes the icon under a second property name that returns the same cached
 * instance.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedIcon: ImageVector? = null

/**
 * Builds once and stores the result in the file-private cache, so the default tint is read only on
 * that build.
 */
public val VkUiIcons.Outlined.Done28: ImageVector
    get() = cachedIcon ?: run {
        ImageVector.Builder(
            name = "VkUiIcons.Outlined.Done28",
            defaultWidth = 28.dp,
            defaultHeight = 28.dp,
            viewportWidth = 28f,
            viewportHeight = 28f
        ).apply {
            path(
                fill = VkUiIcons.getDefaultTint(),
                strokeLineMiter = 4f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                pathFillType = DefaultFillType
            ) {
                // Outline of the mark: from the inner corner at (11, 18.586) along the short arm
                // to a rounded end centred near (5, 14), round the corner centred near (11, 20),
                // and up the long arm to a rounded end centred near (23, 8). Each arm is 2 units
                // thick.
                moveTo(11f, 18.586f)
                lineTo(5.707f, 13.293f)
                curveTo(5.317f, 12.902f, 4.683f, 12.902f, 4.293f, 13.293f)
                curveTo(3.902f, 13.683f, 3.902f, 14.317f, 4.293f, 14.707f)
                lineTo(10.293f, 20.707f)
                curveTo(10.683f, 21.098f, 11.317f, 21.098f, 11.707f, 20.707f)
                lineTo(23.707f, 8.707f)
                curveTo(24.098f, 8.317f, 24.098f, 7.683f, 23.707f, 7.293f)
                curveTo(23.317f, 6.902f, 22.683f, 6.902f, 22.293f, 7.293f)
                lineTo(11f, 18.586f)
                close()
            }
        }.build().also { cachedIcon = it }
    }

/**
 * Delegates to Done28, so both names share the single build and the same cached ImageVector.
 */
val VkUiIcons.Outlined.Done28Icon: ImageVector
    get() = Done28
