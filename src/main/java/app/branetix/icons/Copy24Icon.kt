/*
 * Builds a 24 by 24 outlined vector icon on first read of the Copy24 extension property on
 * VkUiIcons.Outlined and caches it in a private top-level field. Every later read returns that
 * same ImageVector. The icon is a single filled path made of three closed subpaths. It uses the
 * even-odd fill rule, so the inner rounded rectangle cuts a hole in the outer one, leaving a
 * 1.8-unit frame with an L-shaped band above and to its left.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Holds the built icon. It is null until the getter first runs, then keeps the instance for every
 * later read, so the path data is parsed only once per process.
 */
private var copy24Icon: ImageVector? = null

val VkUiIcons.Outlined.Copy24: ImageVector
    get() {
        // A top-level var cannot be smart-cast after the null check, so the non-null assertion is
        // needed. It holds because this branch runs only when the field is already set.
        if (copy24Icon != null) {
            return copy24Icon!!
        }
        // The viewport matches the default size in dp, so one path unit equals 1 dp at default
        // size. With autoMirror false, the drawing is not flipped in right-to-left layouts.
        copy24Icon = Builder(
            name = "VkUiIcons.Outlined.Copy24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            // The fill colour comes from VkUiIcons.getDefaultTint(), which runs only while the
            // vector is first built. The cached icon keeps whatever colour it returned then.
            // EvenOdd matters here: any point enclosed by both the second and third subpaths is
            // left unpainted.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                strokeAlpha = 1.0f,
                strokeLineMiter = 4.0f,
                pathFillType = EvenOdd
            ) {
                // This first subpath is a band 1.8 units thick, with its outer edge at 2.2 and its
                // inner edge at 4. It runs along the top from x 2.2 to 16.812 and down the left
                // side to y 16.812, with a rounded corner between. It does not touch the rectangle
                // drawn next, which starts at 6, so even-odd leaves it filled.
                moveTo(4.0f, 12.3f)
                lineTo(4.0f, 12.076f)
                verticalLineTo(12.0f)
                lineTo(4.0f, 12.0f)
                curveTo(4.0f, 10.53f, 4.005f, 9.453f, 4.075f, 8.597f)
                curveTo(4.149f, 7.693f, 4.291f, 7.115f, 4.529f, 6.648f)
                curveTo(4.994f, 5.736f, 5.736f, 4.994f, 6.648f, 4.529f)
                curveTo(7.115f, 4.291f, 7.693f, 4.149f, 8.597f, 4.075f)
                curveTo(9.51f, 4.001f, 10.675f, 4.0f, 12.3f, 4.0f)
                horizontalLineTo(13.6f)
                lineTo(13.736f, 4.0f)
                horizontalLineTo(16.812f)
                curveTo(16.775f, 3.836f, 16.721f, 3.672f, 16.638f, 3.51f)
                curveTo(16.408f, 3.059f, 16.041f, 2.692f, 15.59f, 2.462f)
                curveTo(15.281f, 2.304f, 14.964f, 2.248f, 14.658f, 2.223f)
                curveTo(14.371f, 2.2f, 14.025f, 2.2f, 13.633f, 2.2f)
                horizontalLineTo(13.633f)
                lineTo(13.6f, 2.2f)
                horizontalLineTo(12.3f)
                lineTo(12.26f, 2.2f)
                curveTo(10.684f, 2.2f, 9.446f, 2.2f, 8.45f, 2.281f)
                curveTo(7.436f, 2.364f, 6.594f, 2.536f, 5.831f, 2.925f)
                curveTo(4.58f, 3.562f, 3.562f, 4.58f, 2.925f, 5.831f)
                curveTo(2.536f, 6.594f, 2.364f, 7.436f, 2.281f, 8.45f)
                curveTo(2.2f, 9.446f, 2.2f, 10.684f, 2.2f, 12.26f)
                lineTo(2.2f, 12.3f)
                verticalLineTo(13.6f)
                lineTo(2.2f, 13.633f)
                verticalLineTo(13.633f)
                verticalLineTo(13.633f)
                curveTo(2.2f, 14.025f, 2.2f, 14.371f, 2.223f, 14.658f)
                curveTo(2.248f, 14.964f, 2.304f, 15.281f, 2.462f, 15.59f)
                curveTo(2.692f, 16.041f, 3.059f, 16.408f, 3.51f, 16.638f)
                curveTo(3.672f, 16.721f, 3.836f, 16.775f, 4.0f, 16.812f)
                verticalLineTo(13.679f)
                lineTo(4.0f, 13.6f)
                verticalLineTo(12.3f)
                close()
                // This is the outer contour of a rounded rectangle spanning x 6 to 21 and y 6 to
                // 22. Its corners curve over about 4 units. The short zero-length and tiny
                // segments keep the pen on the straight edges between curves.
                moveTo(10.08f, 6.0f)
                lineTo(10.045f, 6.0f)
                horizontalLineTo(10.045f)
                curveTo(9.524f, 6.0f, 9.081f, 6.0f, 8.716f, 6.029f)
                curveTo(8.333f, 6.06f, 7.961f, 6.127f, 7.604f, 6.306f)
                curveTo(7.042f, 6.587f, 6.586f, 7.042f, 6.306f, 7.604f)
                curveTo(6.127f, 7.961f, 6.06f, 8.333f, 6.029f, 8.716f)
                curveTo(6.0f, 9.081f, 6.0f, 9.524f, 6.0f, 10.045f)
                verticalLineTo(10.045f)
                lineTo(6.0f, 10.08f)
                verticalLineTo(17.92f)
                lineTo(6.0f, 17.955f)
                verticalLineTo(17.955f)
                curveTo(6.0f, 18.476f, 6.0f, 18.919f, 6.029f, 19.284f)
                curveTo(6.06f, 19.666f, 6.127f, 20.039f, 6.306f, 20.396f)
                curveTo(6.586f, 20.958f, 7.042f, 21.413f, 7.604f, 21.694f)
                curveTo(7.961f, 21.873f, 8.333f, 21.94f, 8.716f, 21.971f)
                curveTo(9.081f, 22.0f, 9.524f, 22.0f, 10.045f, 22.0f)
                horizontalLineTo(10.045f)
                horizontalLineTo(10.08f)
                horizontalLineTo(16.92f)
                horizontalLineTo(16.955f)
                horizontalLineTo(16.955f)
                curveTo(17.476f, 22.0f, 17.919f, 22.0f, 18.284f, 21.971f)
                curveTo(18.666f, 21.94f, 19.039f, 21.873f, 19.396f, 21.694f)
                curveTo(19.958f, 21.413f, 20.413f, 20.958f, 20.694f, 20.396f)
                curveTo(20.873f, 20.039f, 20.94f, 19.666f, 20.971f, 19.284f)
                curveTo(21.0f, 18.919f, 21.0f, 18.476f, 21.0f, 17.955f)
                verticalLineTo(17.92f)
                verticalLineTo(10.08f)
                verticalLineTo(10.045f)
                curveTo(21.0f, 9.524f, 21.0f, 9.081f, 20.971f, 8.716f)
                curveTo(20.94f, 8.333f, 20.873f, 7.961f, 20.694f, 7.604f)
                curveTo(20.413f, 7.042f, 19.958f, 6.587f, 19.396f, 6.306f)
                curveTo(19.039f, 6.127f, 18.666f, 6.06f, 18.284f, 6.029f)
                curveTo(17.919f, 6.0f, 17.476f, 6.0f, 16.955f, 6.0f)
                horizontalLineTo(16.955f)
                lineTo(16.92f, 6.0f)
                horizontalLineTo(10.08f)
                close()
                // This is the inner contour, spanning x 7.8 to 19.2 and y 7.8 to 20.2, so it sits
                // 1.8 units inside the outer one on every side. Under even-odd its area is
                // enclosed twice and stays empty. Moving either contour changes the frame
                // thickness.
                moveTo(8.408f, 7.916f)
                curveTo(8.473f, 7.884f, 8.587f, 7.845f, 8.86f, 7.823f)
                curveTo(9.144f, 7.801f, 9.515f, 7.8f, 10.08f, 7.8f)
                horizontalLineTo(16.92f)
                curveTo(17.485f, 7.8f, 17.856f, 7.801f, 18.139f, 7.823f)
                curveTo(18.413f, 7.845f, 18.527f, 7.884f, 18.592f, 7.916f)
                curveTo(18.805f, 8.022f, 18.978f, 8.195f, 19.084f, 8.408f)
                curveTo(19.116f, 8.473f, 19.154f, 8.587f, 19.177f, 8.86f)
                curveTo(19.199f, 9.144f, 19.2f, 9.515f, 19.2f, 10.08f)
                verticalLineTo(17.92f)
                curveTo(19.2f, 18.485f, 19.199f, 18.856f, 19.177f, 19.139f)
                curveTo(19.154f, 19.413f, 19.116f, 19.527f, 19.084f, 19.592f)
                curveTo(18.978f, 19.805f, 18.805f, 19.978f, 18.592f, 20.084f)
                curveTo(18.527f, 20.116f, 18.413f, 20.154f, 18.139f, 20.177f)
                curveTo(17.856f, 20.199f, 17.485f, 20.2f, 16.92f, 20.2f)
                horizontalLineTo(10.08f)
                curveTo(9.515f, 20.2f, 9.144f, 20.199f, 8.86f, 20.177f)
                curveTo(8.587f, 20.154f, 8.473f, 20.116f, 8.408f, 20.084f)
                curveTo(8.195f, 19.978f, 8.022f, 19.805f, 7.916f, 19.592f)
                curveTo(7.884f, 19.527f, 7.845f, 19.413f, 7.823f, 19.139f)
                curveTo(7.801f, 18.856f, 7.8f, 18.485f, 7.8f, 17.92f)
                verticalLineTo(10.08f)
                curveTo(7.8f, 9.515f, 7.801f, 9.144f, 7.823f, 8.86f)
                curveTo(7.845f, 8.587f, 7.884f, 8.473f, 7.916f, 8.408f)
                curveTo(8.022f, 8.195f, 8.195f, 8.022f, 8.408f, 7.916f)
                close()
            }
        }.build()
        // This returns the instance just stored, so the first and every later call yield the same
        // object.
        return copy24Icon!!
    }
