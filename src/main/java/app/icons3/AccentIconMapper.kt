/*
 * Lazily builds a 24×24 dp outlined cloud-with-slash icon and caches it as an extension property
 * on VkUiIcons.Outlined. The getter checks a file-private nullable cache. On the first read it
 * builds one even-odd filled path, stores the result and returns it, and every later read returns
 * that same instance. The fill colour comes from VkUiIcons.getDefaultTint(), which is read only
 * while building, so the cached icon keeps the tint that was current on first access.
 */
package app.icons3

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Cached [ImageVector] for [ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons.Outlined.CloudSlashOutline24].
private var cloudSlashOutline24Cache: ImageVector? = null

/**
 * The CloudSlashOutline24 outlined icon, built on first access and cached afterwards.
 */
val VkUiIcons.Outlined.CloudSlashOutline24: ImageVector
    get () {
        // A non-null cache means the vector was already built, so the builder is skipped.
        if (cloudSlashOutline24Cache != null) {
            return cloudSlashOutline24Cache!!
        }
        cloudSlashOutline24Cache = ImageVector.Builder(
            name = "CloudSlashOutline24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Only the fill is drawn, since stroke is null, at 60% alpha. EvenOdd matters because
            // the second contour lies inside the first and must become a hole rather than be
            // filled twice.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 0.6f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The first contour starts at the upper-left end of the diagonal slash and rounds
                // its cap with two curves about the centre (4.9, 4.9).
                moveTo(5.539f, 4.267f)
                curveTo(5.188f, 3.915f, 4.618f, 3.915f, 4.267f, 4.267f)
                curveTo(3.915f, 4.618f, 3.915f, 5.188f, 4.267f, 5.54f)
                // Here the outline leaves the slash and joins the cloud's left side, tracing the
                // cloud's outer edge down and to the right.
                lineTo(5.573f, 6.846f)
                curveTo(4.987f, 7.765f, 4.646f, 8.851f, 4.646f, 10.014f)
                curveTo(4.646f, 10.134f, 4.65f, 10.253f, 4.657f, 10.371f)
                curveTo(3.082f, 11.258f, 2.005f, 12.918f, 2.005f, 14.84f)
                curveTo(2.005f, 17.717f, 4.407f, 19.999f, 7.307f, 19.999f)
                // This is the cloud's flat outer bottom edge at y≈20.
                horizontalLineTo(15.819f)
                curveTo(16.678f, 19.999f, 17.499f, 19.828f, 18.245f, 19.518f)
                // Here the outline rejoins the slash at its lower-right end, rounds that cap, and
                // runs straight back up the diagonal to the start.
                lineTo(19.461f, 20.734f)
                curveTo(19.812f, 21.085f, 20.382f, 21.085f, 20.734f, 20.734f)
                curveTo(21.085f, 20.382f, 21.085f, 19.813f, 20.734f, 19.461f)
                lineTo(5.539f, 4.267f)
                close()
                // The inner contour of the cloud's lower-left part, bounded on one side by the
                // slash, has its bottom at y=18.199 against the outer 19.999. The even-odd hole
                // therefore leaves an outline 1.8 units thick.
                moveTo(16.816f, 18.09f)
                lineTo(6.891f, 8.164f)
                curveTo(6.606f, 8.723f, 6.446f, 9.35f, 6.446f, 10.014f)
                curveTo(6.446f, 10.263f, 6.469f, 10.506f, 6.512f, 10.742f)
                curveTo(6.588f, 11.163f, 6.358f, 11.58f, 5.96f, 11.738f)
                curveTo(4.68f, 12.251f, 3.805f, 13.458f, 3.805f, 14.84f)
                curveTo(3.805f, 16.667f, 5.345f, 18.199f, 7.307f, 18.199f)
                horizontalLineTo(15.819f)
                curveTo(16.163f, 18.199f, 16.497f, 18.161f, 16.816f, 18.09f)
                close()
                // A separate open stroke for the cloud's upper-right arc runs from (10.18, 5.85)
                // round to (21.6, 16.0), with rounded ends. It overlaps no other contour, so it is
                // filled solid.
                moveTo(10.183f, 5.848f)
                curveTo(10.394f, 5.818f, 10.609f, 5.803f, 10.829f, 5.803f)
                curveTo(12.936f, 5.803f, 14.67f, 7.225f, 15.106f, 9.085f)
                curveTo(15.198f, 9.483f, 15.547f, 9.768f, 15.955f, 9.78f)
                curveTo(18.34f, 9.85f, 20.201f, 11.734f, 20.201f, 13.988f)
                curveTo(20.201f, 14.481f, 20.114f, 14.952f, 19.953f, 15.389f)
                curveTo(19.782f, 15.856f, 20.021f, 16.373f, 20.488f, 16.544f)
                curveTo(20.955f, 16.715f, 21.472f, 16.476f, 21.643f, 16.009f)
                curveTo(21.875f, 15.377f, 22.001f, 14.696f, 22.001f, 13.988f)
                curveTo(22.001f, 10.926f, 19.66f, 8.436f, 16.669f, 8.034f)
                curveTo(15.823f, 5.673f, 13.515f, 4.003f, 10.829f, 4.003f)
                curveTo(10.524f, 4.003f, 10.224f, 4.024f, 9.931f, 4.066f)
                curveTo(9.438f, 4.136f, 9.096f, 4.591f, 9.166f, 5.083f)
                curveTo(9.236f, 5.576f, 9.691f, 5.918f, 10.183f, 5.848f)
                close()
            }
        }.build()
        // The cache was assigned just above, so the non-null assertion cannot fail here.
        return cloudSlashOutline24Cache!!
    }
