/*
 * Provides a 24-by-24 outlined ImageVector on VkUiIcons.Outlined, built on the first read and
 * cached in a private top-level field. A single path with the default (nonzero) fill type holds
 * every subpath. Its holes therefore come from winding direction rather than even-odd: each inner
 * contour runs opposite to its outer one. The shapes are centred at x = 7 and x = 17, with
 * outlines 1.8 units thick.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Users24: ImageVector
    get() {
        if (_Users24 != null) {
            return _Users24!!
        }
        _Users24 = Builder(name = "VkUiIcons.Outlined.Users24", defaultWidth = 24.0.dp, defaultHeight
                = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineMiter = 4.0f) {
                // The right-hand band is traced as one closed outline, 1.8 thick (y from 13.5 to
                // 15.3 at x = 17), so it needs no inner contour. Its left end turns back around x
                // = 14.8, clear of the left shape, whose outline reaches x = 13.9.
                moveTo(17.0f, 13.5f)
                curveTo(20.688f, 13.5f, 23.9f, 14.809f, 23.9f, 17.757f)
                curveTo(23.9f, 19.311f, 23.256f, 20.0f, 21.941f, 20.0f)
                lineTo(16.345f, 20.0f)
                curveTo(15.802f, 20.0f, 15.418f, 19.449f, 15.526f, 18.917f)
                curveTo(15.601f, 18.543f, 15.915f, 18.2f, 16.296f, 18.2f)
                curveTo(18.555f, 18.2f, 22.078f, 18.202f, 22.078f, 18.202f)
                curveTo(22.078f, 18.202f, 22.1f, 17.905f, 22.1f, 17.757f)
                curveTo(22.1f, 16.245f, 19.782f, 15.3f, 17.0f, 15.3f)
                curveTo(16.528f, 15.3f, 16.069f, 15.327f, 15.633f, 15.38f)
                curveTo(15.298f, 15.42f, 14.973f, 15.261f, 14.783f, 14.982f)
                curveTo(14.432f, 14.466f, 14.617f, 13.686f, 15.236f, 13.607f)
                curveTo(15.803f, 13.535f, 16.395f, 13.5f, 17.0f, 13.5f)
                close()
                // This outer contour runs clockwise on screen: top, right, bottom, left. The next
                // subpath runs counterclockwise, so under nonzero winding their counts cancel and
                // its inside becomes a hole.
                moveTo(7.0f, 13.5f)
                curveTo(10.689f, 13.5f, 13.9f, 14.809f, 13.9f, 17.757f)
                curveTo(13.9f, 19.311f, 13.256f, 20.0f, 11.941f, 20.0f)
                horizontalLineTo(2.059f)
                curveTo(0.744f, 20.0f, 0.1f, 19.311f, 0.1f, 17.757f)
                curveTo(0.1f, 14.809f, 3.312f, 13.5f, 7.0f, 13.5f)
                close()
                moveTo(7.0f, 15.3f)
                curveTo(4.218f, 15.3f, 1.9f, 16.245f, 1.9f, 17.757f)
                curveTo(1.9f, 17.906f, 1.92f, 18.202f, 1.92f, 18.202f)
                horizontalLineTo(12.078f)
                curveTo(12.078f, 18.202f, 12.1f, 17.905f, 12.1f, 17.757f)
                curveTo(12.1f, 16.245f, 9.782f, 15.3f, 7.0f, 15.3f)
                close()
                // The outer circles have radius 4.15 around (17, 8.35) and (7, 8.35). The inner
                // circles below have radius 2.35 and are traced top, left, bottom, right, the
                // reverse of these, which cuts a 1.8-wide ring.
                moveTo(17.0f, 4.2f)
                curveTo(19.293f, 4.2f, 21.15f, 6.057f, 21.15f, 8.35f)
                curveTo(21.15f, 10.643f, 19.293f, 12.5f, 17.0f, 12.5f)
                curveTo(14.707f, 12.5f, 12.85f, 10.643f, 12.85f, 8.35f)
                curveTo(12.85f, 6.057f, 14.707f, 4.2f, 17.0f, 4.2f)
                close()
                moveTo(7.0f, 4.2f)
                curveTo(9.293f, 4.2f, 11.15f, 6.057f, 11.15f, 8.35f)
                curveTo(11.15f, 10.643f, 9.293f, 12.5f, 7.0f, 12.5f)
                curveTo(4.707f, 12.5f, 2.85f, 10.643f, 2.85f, 8.35f)
                curveTo(2.85f, 6.057f, 4.707f, 4.2f, 7.0f, 4.2f)
                close()
                moveTo(17.0f, 6.0f)
                curveTo(15.701f, 6.0f, 14.65f, 7.051f, 14.65f, 8.35f)
                curveTo(14.65f, 9.649f, 15.701f, 10.7f, 17.0f, 10.7f)
                curveTo(18.299f, 10.7f, 19.35f, 9.649f, 19.35f, 8.35f)
                curveTo(19.35f, 7.051f, 18.299f, 6.0f, 17.0f, 6.0f)
                close()
                moveTo(7.0f, 6.0f)
                curveTo(5.701f, 6.0f, 4.65f, 7.051f, 4.65f, 8.35f)
                curveTo(4.65f, 9.649f, 5.701f, 10.7f, 7.0f, 10.7f)
                curveTo(8.299f, 10.7f, 9.35f, 9.649f, 9.35f, 8.35f)
                curveTo(9.35f, 7.051f, 8.299f, 6.0f, 7.0f, 6.0f)
                close()
            }
        }
        .build()
        return _Users24!!
    }

/**
 * Cache for Users24; it is null until the first read builds the vector.
 */
private var _Users24: ImageVector? = null
