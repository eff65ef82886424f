/*
 * Builds a 28 by 28 dp vector image from one filled path and caches it in the file-private
 * cachedIcon on first read. Every later read returns that same ImageVector.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private var cachedIcon: ImageVector? = null

/**
 * The getter parses and builds only while cachedIcon is null. After that it returns the stored
 * image with the tint read at first build.
 */
public val VkUiIcons.Outlined.InAlbum28: ImageVector
  get() {
    cachedIcon?.let { return it }

    val icon = ImageVector.Builder(
      name = "VkUiIcons.Outlined.InAlbum28",
      defaultWidth = 28.dp,
      defaultHeight = 28.dp,
      viewportWidth = 28f,
      viewportHeight = 28f,
    ).apply {
      // Three subpaths filled with non-zero winding. A nested subpath shows as a hole only when
      // traced opposite to its outer one: same-direction winding sums to 2 and stays filled, while
      // opposite directions sum to 0.
      addPath(
        pathData = PathParser().parsePathString(
          "M21 7C23.209 7 25 8.791 25 11V20C25 22.209 23.209 24 21 24H7C4.791 24 3 22.209 3 20V11C3 8.791 4.791 7 7 7H21ZM21 9H7C5.895 9 5 9.895 5 11V20C5 21.105 5.895 22 7 22H21C22.105 22 23 21.105 23 20V11C23 9.895 22.105 9 21 9ZM18 3C19.054 3 19.918 3.816 19.994 4.851L20 5H8C8 3.895 8.895 3 10 3H18Z",
        ).toNodes(),
        fill = VkUiIcons.getDefaultTint(),
        fillAlpha = 1.0f,
        stroke = null,
        strokeAlpha = 1.0f,
        strokeLineWidth = 0.0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.NonZero,
      )
    }.build()

    cachedIcon = icon
    return icon
  }
