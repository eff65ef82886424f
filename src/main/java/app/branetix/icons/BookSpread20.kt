/*
 * Builds a 20×20 dp outlined vector icon once and caches it in a private top-level nullable
 * property. The getter returns the cached value when present; otherwise it configures an
 * ImageVector.Builder, adds one even-odd filled path made of several closed subpaths, builds it,
 * stores it and returns it. The shape is mirror-symmetric about x = 10: an outer outline, two
 * cut-outs that leave a 1.5-unit frame and a 1.5-unit centre strip, and four rounded bars filled
 * back in inside the cut-outs.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.StrokeCap.Companion.Round
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.BookSpread20: ImageVector
    get() {
        // Fast path after the first build. The `!!` is needed because Kotlin does not smart-cast a
        // mutable top-level property after a null check.
        if (_bookSpread20 != null) {
            return _bookSpread20!!
        }
        // Viewport and default size are both 20, so one path unit maps to one dp.
        _bookSpread20 = Builder(name = "BookSpread20", defaultWidth = 20.0.dp, defaultHeight =
                20.0.dp, viewportWidth = 20.0f, viewportHeight = 20.0f).apply {
            // The tint is read once here and stays in the cached vector, so what getDefaultTint()
            // returns on later calls does not reach an icon already built. With stroke null the
            // stroke settings draw nothing. EvenOdd is what turns the nested subpaths into holes
            // and refilled islands.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Round, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter =
                    4.0f, pathFillType = EvenOdd) {
                // Outer outline, starting from the top centre. The top edges sit near y = 3 while
                // the centre point dips to 4.347, forming a notch. The sides run at x = 1.5 and
                // 18.5, and the lowest point is about (9.92, 18.0) at the bottom centre.
                moveTo(10.0f, 4.347f)
                curveTo(8.326f, 3.355f, 6.668f, 2.97f, 4.414f, 2.999f)
                lineTo(4.298f, 3.0f)
                curveTo(3.713f, 3.007f, 3.189f, 3.013f, 2.71f, 3.263f)
                curveTo(2.308f, 3.472f, 1.946f, 3.839f, 1.741f, 4.244f)
                curveTo(1.602f, 4.52f, 1.548f, 4.801f, 1.523f, 5.086f)
                curveTo(1.5f, 5.351f, 1.5f, 5.668f, 1.5f, 6.029f)
                lineTo(1.5f, 6.058f)
                lineTo(1.5f, 12.564f)
                verticalLineTo(12.593f)
                verticalLineTo(12.593f)
                curveTo(1.5f, 13.157f, 1.5f, 13.622f, 1.528f, 13.996f)
                curveTo(1.556f, 14.38f, 1.617f, 14.743f, 1.782f, 15.078f)
                curveTo(2.048f, 15.619f, 2.394f, 15.981f, 2.921f, 16.272f)
                curveTo(3.26f, 16.459f, 3.658f, 16.535f, 4.077f, 16.582f)
                curveTo(4.499f, 16.629f, 5.038f, 16.655f, 5.709f, 16.686f)
                lineTo(5.736f, 16.688f)
                curveTo(7.242f, 16.759f, 8.385f, 17.097f, 9.589f, 17.877f)
                curveTo(9.598f, 17.884f, 9.608f, 17.89f, 9.618f, 17.896f)
                curveTo(9.653f, 17.917f, 9.69f, 17.934f, 9.727f, 17.949f)
                curveTo(9.766f, 17.964f, 9.806f, 17.976f, 9.846f, 17.984f)
                curveTo(9.871f, 17.99f, 9.896f, 17.993f, 9.921f, 17.996f)
                curveTo(10.069f, 18.012f, 10.222f, 17.983f, 10.358f, 17.909f)
                lineTo(10.374f, 17.901f)
                lineTo(10.382f, 17.896f)
                curveTo(10.392f, 17.89f, 10.402f, 17.884f, 10.411f, 17.877f)
                curveTo(11.616f, 17.096f, 12.759f, 16.754f, 14.266f, 16.681f)
                lineTo(14.292f, 16.679f)
                curveTo(14.964f, 16.646f, 15.505f, 16.62f, 15.927f, 16.572f)
                curveTo(16.346f, 16.525f, 16.744f, 16.448f, 17.082f, 16.261f)
                curveTo(17.609f, 15.969f, 17.953f, 15.608f, 18.218f, 15.067f)
                curveTo(18.383f, 14.732f, 18.444f, 14.369f, 18.472f, 13.985f)
                curveTo(18.5f, 13.611f, 18.5f, 13.147f, 18.5f, 12.583f)
                verticalLineTo(12.583f)
                verticalLineTo(6.062f)
                lineTo(18.5f, 6.032f)
                verticalLineTo(6.032f)
                curveTo(18.5f, 5.671f, 18.5f, 5.354f, 18.477f, 5.089f)
                curveTo(18.452f, 4.804f, 18.398f, 4.524f, 18.259f, 4.248f)
                curveTo(18.054f, 3.842f, 17.693f, 3.476f, 17.29f, 3.266f)
                curveTo(16.812f, 3.016f, 16.287f, 3.01f, 15.703f, 3.003f)
                lineTo(15.587f, 3.002f)
                curveTo(13.332f, 2.972f, 11.675f, 3.355f, 10.0f, 4.347f)
                close()
                // Right cut-out, x 10.75..17 and y about 4.5..16. As the second nested contour it
                // has an even crossing count and stays empty. Together with the left cut-out
                // ending at 9.25, it leaves a filled strip 1.5 wide around x = 10.
                moveTo(10.75f, 5.646f)
                verticalLineTo(15.977f)
                curveTo(11.817f, 15.483f, 12.914f, 15.245f, 14.192f, 15.182f)
                curveTo(14.897f, 15.148f, 15.389f, 15.123f, 15.757f, 15.082f)
                curveTo(16.134f, 15.039f, 16.287f, 14.986f, 16.355f, 14.948f)
                curveTo(16.614f, 14.805f, 16.742f, 14.671f, 16.872f, 14.406f)
                curveTo(16.912f, 14.324f, 16.954f, 14.184f, 16.976f, 13.875f)
                curveTo(17.0f, 13.563f, 17.0f, 13.154f, 17.0f, 12.554f)
                verticalLineTo(6.062f)
                curveTo(17.0f, 5.663f, 16.999f, 5.411f, 16.983f, 5.218f)
                curveTo(16.967f, 5.038f, 16.941f, 4.966f, 16.92f, 4.923f)
                curveTo(16.857f, 4.798f, 16.721f, 4.661f, 16.597f, 4.596f)
                curveTo(16.474f, 4.532f, 16.336f, 4.512f, 15.566f, 4.502f)
                curveTo(13.541f, 4.474f, 12.159f, 4.808f, 10.75f, 5.646f)
                close()
                // Left cut-out mirrors the right one: each x is 20 minus its partner, e.g. 9.25 ↔
                // 10.75 and 3.0 ↔ 17.0. The frame is therefore 1.5 thick on both sides (1.5..3.0
                // and 17.0..18.5).
                moveTo(9.25f, 5.646f)
                curveTo(7.841f, 4.808f, 6.458f, 4.473f, 4.433f, 4.499f)
                curveTo(3.664f, 4.509f, 3.526f, 4.529f, 3.403f, 4.593f)
                curveTo(3.279f, 4.657f, 3.143f, 4.795f, 3.08f, 4.92f)
                curveTo(3.059f, 4.963f, 3.033f, 5.035f, 3.017f, 5.215f)
                curveTo(3.001f, 5.408f, 3.0f, 5.66f, 3.0f, 6.058f)
                lineTo(3.0f, 12.564f)
                curveTo(3.0f, 13.164f, 3.0f, 13.573f, 3.024f, 13.885f)
                curveTo(3.046f, 14.194f, 3.088f, 14.334f, 3.128f, 14.416f)
                curveTo(3.259f, 14.681f, 3.388f, 14.816f, 3.646f, 14.959f)
                curveTo(3.715f, 14.997f, 3.868f, 15.05f, 4.243f, 15.092f)
                curveTo(4.611f, 15.133f, 5.103f, 15.156f, 5.806f, 15.189f)
                curveTo(7.085f, 15.25f, 8.182f, 15.484f, 9.25f, 15.978f)
                verticalLineTo(5.646f)
                close()
                // Four bars follow, each 1.5 thick with rounded ends of radius about 0.75, e.g.
                // the end centred near (15.0, 11.74). Each lies inside a cut-out, so it is a third
                // nested contour, gets an odd crossing count and is filled again.
                moveTo(15.75f, 11.718f)
                curveTo(15.736f, 11.304f, 15.389f, 10.979f, 14.975f, 10.993f)
                curveTo(14.142f, 11.021f, 13.287f, 11.127f, 12.534f, 11.359f)
                curveTo(12.138f, 11.481f, 11.916f, 11.901f, 12.038f, 12.297f)
                curveTo(12.16f, 12.693f, 12.579f, 12.915f, 12.975f, 12.793f)
                curveTo(13.56f, 12.613f, 14.273f, 12.517f, 15.025f, 12.492f)
                curveTo(15.439f, 12.478f, 15.763f, 12.132f, 15.75f, 11.718f)
                close()
                // Mirror of the bar above across x = 10 (14.975 ↔ 5.025).
                moveTo(5.025f, 10.993f)
                curveTo(4.611f, 10.979f, 4.264f, 11.304f, 4.25f, 11.718f)
                curveTo(4.237f, 12.132f, 4.561f, 12.478f, 4.975f, 12.492f)
                curveTo(5.727f, 12.517f, 6.44f, 12.613f, 7.025f, 12.793f)
                curveTo(7.421f, 12.915f, 7.84f, 12.693f, 7.962f, 12.297f)
                curveTo(8.084f, 11.901f, 7.862f, 11.481f, 7.466f, 11.359f)
                curveTo(6.713f, 11.127f, 5.858f, 11.021f, 5.025f, 10.993f)
                close()
                // Same bar shape as the lower right one, shifted up by 3.815 (11.718 − 7.903).
                moveTo(15.75f, 7.903f)
                curveTo(15.736f, 7.489f, 15.389f, 7.164f, 14.975f, 7.178f)
                curveTo(14.142f, 7.206f, 13.287f, 7.313f, 12.534f, 7.544f)
                curveTo(12.138f, 7.666f, 11.916f, 8.086f, 12.038f, 8.482f)
                curveTo(12.16f, 8.878f, 12.579f, 9.1f, 12.975f, 8.978f)
                curveTo(13.56f, 8.798f, 14.273f, 8.703f, 15.025f, 8.677f)
                curveTo(15.439f, 8.664f, 15.763f, 8.317f, 15.75f, 7.903f)
                close()
                moveTo(5.025f, 7.178f)
                curveTo(4.611f, 7.164f, 4.264f, 7.489f, 4.25f, 7.903f)
                curveTo(4.237f, 8.317f, 4.561f, 8.664f, 4.975f, 8.677f)
                curveTo(5.727f, 8.703f, 6.44f, 8.798f, 7.025f, 8.978f)
                curveTo(7.421f, 9.1f, 7.84f, 8.878f, 7.962f, 8.482f)
                curveTo(8.084f, 8.086f, 7.862f, 7.666f, 7.466f, 7.544f)
                curveTo(6.713f, 7.313f, 5.858f, 7.206f, 5.025f, 7.178f)
                close()
            }
        }
        .build()
        // Returns the value stored just above; build() yields a non-null vector, so the assertion
        // holds.
        return _bookSpread20!!
    }

/**
 * Null until the first getter call. It is file-private, so only this getter writes it.
 */
private var _bookSpread20: ImageVector? = null
