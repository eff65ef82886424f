/*
 * Builds a 24 by 24 dp vector image from three filled paths and exposes it as an extension
 * property on VkUiIcons.Outlined. The private cachedIcon holds the result after the first read, so
 * the getter either returns it at once or builds the image, stores it and returns it. Paths are
 * painted in the order they are added, each later one over the earlier ones, and all three share
 * the default tint. The first and third paths use even-odd filling and the second uses non-zero.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Private to this file, so it does not share a slot with any other icon. It stays null until the
 * first read of InAlbum24 and is not reset here.
 */
private var cachedIcon: ImageVector? = null

public val VkUiIcons.Outlined.InAlbum24: ImageVector
  get() {
    // On every read after the first, this returns before any parsing or building happens.
    cachedIcon?.let { return it }

    // The viewport equals the 24 dp default size, so path coordinates map one to one onto dp at
    // the default size.
    val icon = ImageVector.Builder(
      name = "VkUiIcons.Outlined.InAlbum24",
      defaultWidth = 24.dp,
      defaultHeight = 24.dp,
      viewportWidth = 24f,
      viewportHeight = 24f,
    ).apply {
      // One closed subpath spanning x 6.102 to 8.902 and y 10.1 to 12.9, which is 2.8 units each
      // way around 7.502, 11.5. The last subpath of the third path traces these same points. That
      // area therefore counts toward the third path's even-odd parity and is also painted here.
      addPath(
        pathData = PathParser().parsePathString(
          "M6.102 11.5C6.102 10.727 6.728 10.1 7.502 10.1C8.275 10.1 8.902 10.727 8.902 11.5C8.902 12.273 8.275 12.9 7.502 12.9C6.728 12.9 6.102 12.273 6.102 11.5Z",
        ).toNodes(),
        fill = VkUiIcons.getDefaultTint(),
        fillAlpha = 1.0f,
        stroke = null,
        strokeAlpha = 1.0f,
        strokeLineWidth = 0.0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.EvenOdd,
      )
      // A single subpath closed by H7.002 and Z, running from x 7.002 to 17.002. That makes it 10
      // units wide inside the 24-unit viewport. With one subpath, non-zero winding fills its whole
      // interior.
      addPath(
        pathData = PathParser().parsePathString(
          "M7.002 3.9C7.002 2.906 7.807 2.1 8.802 2.1H15.202C16.196 2.1 17.002 2.906 17.002 3.9H7.002Z",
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
      // Four subpaths, each started by M. Under even-odd filling, any point covered by two of
      // them, such as a later subpath lying inside the first outline, is crossed an even number of
      // times and left unpainted. This is how the openings are cut without relying on trace
      // direction.
      addPath(
        pathData = PathParser().parsePathString(
          "M7.764 6.1H16.239C17.047 6.1 17.708 6.1 18.245 6.144C18.801 6.189 19.303 6.286 19.772 6.525C20.506 6.899 21.103 7.496 21.476 8.23C21.715 8.698 21.812 9.201 21.858 9.756C21.902 10.293 21.902 10.954 21.902 11.762V15.238C21.902 16.046 21.902 16.707 21.858 17.244C21.812 17.8 21.715 18.302 21.476 18.771C21.103 19.504 20.506 20.101 19.772 20.475C19.303 20.714 18.801 20.811 18.245 20.856C17.708 20.9 17.047 20.9 16.239 20.9H7.764C6.956 20.9 6.295 20.9 5.758 20.856C5.202 20.811 4.7 20.714 4.231 20.475C3.497 20.101 2.901 19.504 2.527 18.771C2.288 18.302 2.191 17.8 2.145 17.244C2.102 16.707 2.102 16.046 2.102 15.238V11.762C2.102 10.954 2.102 10.293 2.145 9.756C2.191 9.201 2.288 8.698 2.527 8.23C2.901 7.496 3.497 6.899 4.231 6.525C4.7 6.286 5.202 6.189 5.758 6.144C6.295 6.1 6.956 6.1 7.764 6.1ZM11.637 17.493C11.729 17.57 11.835 17.659 11.934 17.729C12.048 17.81 12.215 17.913 12.436 17.963C12.725 18.029 13.027 18.002 13.299 17.886C13.508 17.797 13.654 17.667 13.752 17.567C13.837 17.48 13.926 17.374 14.003 17.281L17.535 13.045L20.102 15.046C20.102 15.179 20.102 15.312 20.103 15.445C20.106 15.996 20.108 16.549 20.064 17.097C20.027 17.542 19.961 17.781 19.873 17.954C19.671 18.349 19.35 18.67 18.955 18.871C18.782 18.959 18.543 19.026 18.099 19.062C17.644 19.099 17.056 19.1 16.202 19.1H7.802C7.338 19.1 6.954 19.1 6.626 19.094L9.781 15.938L11.637 17.493ZM18.251 11.333C18.35 11.398 18.456 11.481 18.548 11.553L20.102 12.764V11.8C20.102 10.945 20.101 10.358 20.064 9.903C20.027 9.458 19.961 9.22 19.873 9.047C19.671 8.652 19.35 8.33 18.955 8.129C18.782 8.041 18.543 7.974 18.099 7.938C17.644 7.901 17.056 7.9 16.202 7.9H7.802C6.947 7.9 6.36 7.901 5.904 7.938C5.46 7.974 5.221 8.041 5.048 8.129C4.653 8.33 4.332 8.652 4.13 9.047C4.042 9.22 3.976 9.458 3.939 9.903C3.902 10.358 3.902 10.945 3.902 11.8V15.2C3.902 16.055 3.902 16.642 3.939 17.097C3.976 17.542 4.042 17.781 4.13 17.954C4.25 18.188 4.411 18.396 4.605 18.569L8.588 14.586C8.666 14.508 8.758 14.417 8.844 14.342C9.335 13.924 10.043 13.888 10.575 14.266C10.668 14.333 10.767 14.415 10.851 14.487L12.699 16.035L16.228 11.802C16.303 11.712 16.389 11.609 16.472 11.524C16.568 11.426 16.71 11.299 16.912 11.21C17.177 11.094 17.471 11.062 17.755 11.12C17.971 11.164 18.137 11.258 18.251 11.333ZM7.502 10.1C6.728 10.1 6.102 10.727 6.102 11.5C6.102 12.273 6.728 12.9 7.502 12.9C8.275 12.9 8.902 12.273 8.902 11.5C8.902 10.727 8.275 10.1 7.502 10.1Z",
        ).toNodes(),
        fill = VkUiIcons.getDefaultTint(),
        fillAlpha = 1.0f,
        stroke = null,
        strokeAlpha = 1.0f,
        strokeLineWidth = 0.0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4.0f,
        pathFillType = PathFillType.EvenOdd,
      )
    }.build()

    // Saved so that later reads hit the early return instead of parsing the three path strings
    // again.
    cachedIcon = icon
    return icon
  }
