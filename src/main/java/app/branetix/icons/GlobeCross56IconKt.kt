/*
 * Builds a 56 by 56 dp vector image from two filled paths and exposes it as an extension property
 * on VkUiIcons.Outlined. The image is built on the first read and the same ImageVector is handed
 * back afterwards. The private top-level cachedIcon is the only state. The getter returns it when
 * set; otherwise it runs ImageVector.Builder, adds both paths in order, builds, stores the result
 * and returns it. Because the cache is private to this file, it serves only this property.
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
 * Null until the first read of GlobeCross56, and nothing here clears it once set. Later reads
 * therefore reuse the first result, including whatever tint getDefaultTint returned at that
 * moment.
 */
private var cachedIcon: ImageVector? = null

public val VkUiIcons.Outlined.GlobeCross56: ImageVector
  get() {
    cachedIcon?.let { return it }

    // The viewport and the default size are both 56, so one path unit draws as one dp. Drawn at
    // 112 dp, each unit scales to 2 dp.
    val icon = ImageVector.Builder(
      name = "VkUiIcons.Outlined.GlobeCross56",
      defaultWidth = 56.dp,
      defaultHeight = 56.dp,
      viewportWidth = 56f,
      viewportHeight = 56f,
    ).apply {
      // Uses the even-odd rule: a point is painted only when a ray from it crosses an odd number
      // of edges. Any closed subpath lying inside another therefore leaves a hole, whichever
      // direction it is traced in.
      addPath(
        pathData = PathParser().parsePathString(
          "M21 28C21 25.847 21.195 23.846 21.525 22H34.475C34.805 23.846 35 25.847 35 28C35 28.323 34.996 28.643 34.987 28.959C34.965 29.787 35.618 30.477 36.446 30.5C37.274 30.522 37.963 29.869 37.986 29.041C37.995 28.697 38 28.351 38 28C38 25.864 37.823 23.863 37.518 22H48.13C48.696 23.901 49 25.915 49 28C49 28.294 48.994 28.586 48.982 28.876C48.948 29.704 49.592 30.402 50.419 30.436C51.247 30.47 51.946 29.827 51.98 28.999C51.993 28.668 52 28.334 52 28C52 14.745 41.255 4 28 4C14.745 4 4 14.745 4 28C4 41.253 14.742 51.997 27.994 52H28.005C29.364 52 30.699 51.886 31.998 51.668C32.815 51.531 33.366 50.758 33.229 49.941C33.092 49.124 32.319 48.572 31.502 48.71C30.563 48.867 29.603 48.962 28.626 48.991C28.423 48.771 28.152 48.465 27.834 48.075C27.084 47.157 26.074 45.776 25.06 43.957C24.083 42.204 23.104 40.045 22.352 37.5H30C30.828 37.5 31.5 36.828 31.5 36C31.5 35.172 30.828 34.5 30 34.5H21.618C21.233 32.517 21 30.348 21 28ZM28 7.724C27.946 7.788 27.891 7.855 27.834 7.925C27.084 8.844 26.074 10.224 25.06 12.043C24.02 13.91 22.976 16.237 22.208 19H33.792C33.023 16.237 31.98 13.91 30.94 12.043C29.926 10.224 28.916 8.844 28.166 7.925C28.109 7.855 28.054 7.788 28 7.724ZM18.567 34.5C18.211 32.497 18 30.328 18 28C18 25.864 18.177 23.863 18.482 22H7.87C7.304 23.901 7 25.915 7 28C7 30.269 7.36 32.453 8.025 34.5H18.567ZM9.267 37.5C12.235 43.342 17.856 47.61 24.544 48.717C23.892 47.821 23.165 46.719 22.44 45.418C21.259 43.299 20.081 40.65 19.235 37.5H9.267ZM22.44 10.582C21.197 12.812 19.957 15.63 19.104 19H9.021C11.918 12.902 17.667 8.422 24.544 7.283C23.892 8.179 23.165 9.281 22.44 10.582ZM46.979 19H36.896C36.043 15.63 34.803 12.812 33.56 10.582C32.835 9.281 32.108 8.179 31.456 7.283C38.333 8.422 44.082 12.902 46.979 19Z",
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
      // Added after the first path, so it is painted over it. This path is one closed subpath from
      // a single M to Z, so non-zero winding fills its whole interior.
      addPath(
        pathData = PathParser().parsePathString(
          "M35.939 33.939C36.525 33.354 37.475 33.354 38.061 33.939L42.657 38.535L47.253 33.939C47.839 33.354 48.789 33.354 49.374 33.939C49.96 34.525 49.96 35.475 49.374 36.061L44.778 40.657L49.374 45.253C49.96 45.839 49.96 46.789 49.374 47.374C48.789 47.96 47.839 47.96 47.253 47.374L42.657 42.778L38.061 47.374C37.475 47.96 36.525 47.96 35.939 47.374C35.354 46.789 35.354 45.839 35.939 45.253L40.535 40.657L35.939 36.061C35.354 35.475 35.354 34.525 35.939 33.939Z",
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

    // Stored before returning so that the next read takes the early return at the top of the
    // getter.
    cachedIcon = icon
    return icon
  }
