/*
 * Provides two small filled triangle icons, one pointing up and one pointing down, as Compose
 * vector images. Each property builds its image on first read and stores it in a file-level cache,
 * so later reads return the same instance.
 */
package ru.pelraro.cloud.mediafile.ui.fastscroll

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Both caches start null and are filled only by the matching getter; nothing here clears them.
 */
private var upArrowCache: ImageVector? = null
private var downArrowCache: ImageVector? = null

val FastScrollUpArrow: ImageVector
    get() = upArrowCache ?: ImageVector.Builder(
        name = "FastScrollUpArrow",
        defaultWidth = 10.dp,
        defaultHeight = 5.dp,
        viewportWidth = 10f,
        viewportHeight = 5f
    ).apply {
        path(
            fill = SolidColor(Color.Black),
            pathFillType = DefaultFillType,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin
        ) {
            // Draws a triangle with its apex at top centre (5,0) and its base along y=4.5 from
            // x=0.67 to x=9.33 in the 10 by 5 viewport.
            moveTo(5f, 0f)
            lineTo(9.33f, 4.5f)
            horizontalLineTo(0.67f)
            lineTo(5f, 0f)
            close()
        }
    }.build().also { upArrowCache = it }

val FastScrollDownArrow: ImageVector
    get() = downArrowCache ?: ImageVector.Builder(
        name = "FastScrollDownArrow",
        defaultWidth = 10.dp,
        defaultHeight = 5.dp,
        viewportWidth = 10f,
        viewportHeight = 5f
    ).apply {
        path(
            fill = SolidColor(Color.Black),
            pathFillType = DefaultFillType,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin
        ) {
            // Mirror of the up arrow: apex at bottom centre (5,5), base along y=0.5.
            moveTo(5f, 5f)
            lineTo(9.33f, 0.5f)
            horizontalLineTo(0.67f)
            lineTo(5f, 5f)
            close()
        }
    }.build().also { downArrowCache = it }
