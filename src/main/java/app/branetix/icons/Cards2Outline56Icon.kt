/*
 * Builds a 56 by 56 outlined vector icon of two overlapping cards the first time the property is
 * read, and keeps it in a file-private cache. Every later read returns that same ImageVector. The
 * icon is made of two filled paths with no stroke. The first path is a tilted card drawn as an
 * outer outline with an inner outline cut out of it by even-odd filling. The second path is one
 * band shaped like an open bracket, along the left and bottom of the card behind.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Only the first read runs the builder. After that the getter just hands back the stored vector,
 * so both paths are parsed and allocated once.
 */
public val VkUiIcons.Outlined.Cards2Outline56: ImageVector
    get() {
        // The cache is a mutable top-level var, so Kotlin cannot smart-cast it to non-null after
        // this check. That is why the return uses the not-null assertion.
        if (cards2Outline56Cache != null) {
            return cards2Outline56Cache!!
        }
        // The default size matches the viewport, 56 dp against 56 units, so one path unit is one
        // dp at the default size. Scaling the icon only changes the dp values.
        cards2Outline56Cache = Builder(name = "Cards2Outline56", defaultWidth = 56f.dp, defaultHeight = 56f.dp,
                viewportWidth = 56f, viewportHeight = 56f).apply {
            // The tint is read once, while the vector is built, so the cached icon keeps the
            // colour that call returned on first access. With no stroke and zero stroke width, the
            // cap, join and miter values do not affect drawing. Even-odd filling is what makes the
            // next subpath a hole.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f, strokeLineCap =
                    DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // This is the outer edge of the front card. Straight lines form its long sides and
                // cubic curves round its four corners, and it returns to its starting point at
                // (38.389, 4.899).
                moveTo(38.389f, 4.899f)
                lineTo(39.555f, 5.108f)
                curveTo(41.705f, 5.493f, 43.409f, 5.798f, 44.762f, 6.156f)
                curveTo(46.147f, 6.523f, 47.294f, 6.975f, 48.283f, 7.723f)
                curveTo(49.886f, 8.936f, 51.068f, 10.624f, 51.659f, 12.545f)
                curveTo(52.023f, 13.731f, 52.056f, 14.963f, 51.927f, 16.389f)
                curveTo(51.801f, 17.784f, 51.505f, 19.49f, 51.131f, 21.642f)
                lineTo(49.058f, 33.587f)
                curveTo(48.684f, 35.739f, 48.388f, 37.444f, 48.037f, 38.799f)
                curveTo(47.678f, 40.184f, 47.232f, 41.331f, 46.491f, 42.318f)
                curveTo(45.289f, 43.918f, 43.61f, 45.094f, 41.694f, 45.676f)
                curveTo(40.513f, 46.035f, 39.283f, 46.062f, 37.859f, 45.925f)
                curveTo(36.466f, 45.792f, 34.762f, 45.486f, 32.612f, 45.101f)
                lineTo(31.446f, 44.893f)
                curveTo(29.296f, 44.507f, 27.593f, 44.202f, 26.239f, 43.844f)
                curveTo(24.854f, 43.478f, 23.707f, 43.025f, 22.718f, 42.277f)
                curveTo(21.115f, 41.065f, 19.933f, 39.377f, 19.342f, 37.455f)
                curveTo(18.977f, 36.27f, 18.944f, 35.037f, 19.074f, 33.611f)
                curveTo(19.2f, 32.216f, 19.496f, 30.511f, 19.87f, 28.359f)
                lineTo(21.943f, 16.414f)
                curveTo(22.317f, 14.262f, 22.613f, 12.556f, 22.964f, 11.202f)
                curveTo(23.323f, 9.816f, 23.768f, 8.67f, 24.51f, 7.683f)
                curveTo(25.712f, 6.082f, 27.391f, 4.906f, 29.306f, 4.324f)
                curveTo(30.488f, 3.965f, 31.718f, 3.938f, 33.142f, 4.075f)
                curveTo(34.535f, 4.209f, 36.239f, 4.514f, 38.389f, 4.899f)
                close()
                // This inner outline lies fully inside the outer one, so even-odd filling leaves
                // it unpainted. Near x 38 the outer top edge is at y 4.899 and the inner one at y
                // 7.867, so the ring is about 3 units thick.
                moveTo(32.871f, 7.064f)
                curveTo(31.632f, 6.945f, 30.843f, 7.0f, 30.19f, 7.198f)
                curveTo(28.879f, 7.596f, 27.731f, 8.401f, 26.908f, 9.496f)
                curveTo(26.499f, 10.041f, 26.177f, 10.764f, 25.865f, 11.969f)
                curveTo(25.549f, 13.192f, 25.272f, 14.776f, 24.885f, 17.008f)
                lineTo(22.834f, 28.823f)
                curveTo(22.447f, 31.054f, 22.173f, 32.639f, 22.059f, 33.898f)
                curveTo(21.946f, 35.138f, 22.005f, 35.93f, 22.206f, 36.584f)
                curveTo(22.61f, 37.899f, 23.419f, 39.054f, 24.516f, 39.884f)
                curveTo(25.063f, 40.297f, 25.786f, 40.622f, 26.99f, 40.941f)
                curveTo(28.212f, 41.264f, 29.795f, 41.549f, 32.025f, 41.948f)
                lineTo(33.06f, 42.134f)
                curveTo(35.29f, 42.533f, 36.873f, 42.816f, 38.13f, 42.936f)
                curveTo(39.369f, 43.055f, 40.159f, 43.001f, 40.811f, 42.802f)
                curveTo(42.121f, 42.404f, 43.27f, 41.6f, 44.093f, 40.504f)
                curveTo(44.502f, 39.959f, 44.824f, 39.236f, 45.136f, 38.031f)
                curveTo(45.452f, 36.809f, 45.729f, 35.224f, 46.116f, 32.993f)
                lineTo(48.167f, 21.178f)
                curveTo(48.554f, 18.946f, 48.828f, 17.361f, 48.942f, 16.103f)
                curveTo(49.055f, 14.862f, 48.996f, 14.071f, 48.795f, 13.416f)
                curveTo(48.391f, 12.101f, 47.582f, 10.946f, 46.485f, 10.117f)
                curveTo(45.938f, 9.704f, 45.215f, 9.378f, 44.011f, 9.059f)
                curveTo(42.789f, 8.736f, 41.206f, 8.451f, 38.976f, 8.052f)
                lineTo(37.941f, 7.867f)
                curveTo(35.711f, 7.467f, 34.128f, 7.185f, 32.871f, 7.064f)
                close()
            }
            // This second path has a single subpath and no hole. The band itself is the filled
            // shape, so even-odd and non-zero filling would give the same pixels here.
            path(fill = VkUiIcons.getDefaultTint(), stroke = null, strokeLineWidth = 0.0f, strokeLineCap =
                    DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                // The band starts on its outer edge. The next two curves make a rounded end cap,
                // from (17.804, 11.027) to (18.347, 13.978), before the band runs back along its
                // inner edge.
                moveTo(16.366f, 11.284f)
                lineTo(17.804f, 11.027f)
                curveTo(18.619f, 10.882f, 19.402f, 11.424f, 19.552f, 12.239f)
                curveTo(19.702f, 13.054f, 19.162f, 13.832f, 18.347f, 13.978f)
                lineTo(16.974f, 14.222f)
                // Inner edge of the band. At y about 22 it sits at x 7.068, while the outer edge
                // is at x 4.08 (see below), which makes the band about 3 units wide, like the
                // front card's ring.
                curveTo(14.744f, 14.62f, 13.161f, 14.904f, 11.94f, 15.226f)
                curveTo(10.737f, 15.544f, 10.015f, 15.868f, 9.472f, 16.281f)
                curveTo(8.38f, 17.108f, 7.581f, 18.261f, 7.189f, 19.573f)
                curveTo(6.994f, 20.227f, 6.943f, 21.016f, 7.068f, 22.255f)
                curveTo(7.194f, 23.511f, 7.484f, 25.093f, 7.894f, 27.321f)
                lineTo(10.045f, 39.012f)
                curveTo(10.454f, 41.239f, 10.747f, 42.821f, 11.075f, 44.041f)
                curveTo(11.4f, 45.244f, 11.729f, 45.966f, 12.144f, 46.51f)
                curveTo(12.979f, 47.604f, 14.138f, 48.407f, 15.455f, 48.805f)
                curveTo(16.11f, 49.003f, 16.902f, 49.058f, 18.142f, 48.94f)
                curveTo(19.4f, 48.82f, 20.983f, 48.538f, 23.213f, 48.141f)
                lineTo(27.23f, 47.427f)
                // Second rounded end cap, from (27.23, 47.427) to (27.77, 50.378). After it, the
                // path turns onto the outer edge and heads back toward the start.
                curveTo(28.045f, 47.282f, 28.828f, 47.825f, 28.977f, 48.64f)
                curveTo(29.126f, 49.455f, 28.586f, 50.233f, 27.77f, 50.378f)
                lineTo(23.691f, 51.103f)
                curveTo(21.541f, 51.486f, 19.837f, 51.79f, 18.442f, 51.923f)
                curveTo(17.017f, 52.059f, 15.784f, 52.032f, 14.597f, 51.673f)
                curveTo(12.673f, 51.091f, 10.979f, 49.917f, 9.759f, 48.319f)
                curveTo(9.007f, 47.334f, 8.549f, 46.189f, 8.176f, 44.806f)
                curveTo(7.811f, 43.454f, 7.498f, 41.752f, 7.103f, 39.604f)
                lineTo(4.929f, 27.783f)
                curveTo(4.534f, 25.635f, 4.22f, 23.932f, 4.08f, 22.54f)
                curveTo(3.937f, 21.116f, 3.958f, 19.886f, 4.311f, 18.703f)
                curveTo(4.885f, 16.785f, 6.052f, 15.101f, 7.647f, 13.891f)
                curveTo(8.631f, 13.145f, 9.775f, 12.694f, 11.159f, 12.328f)
                curveTo(12.512f, 11.971f, 14.216f, 11.667f, 16.366f, 11.284f)
                // This close joins (16.366, 11.284) to itself, which seals the band into one
                // closed shape.
                close()
            }
        }.build()
        // The cache was just assigned, so the assertion cannot fail on this path unless the field
        // is changed between the assignment and this read.
        return cards2Outline56Cache!!
    }

/**
 * This field is assigned only by the getter above. It stays null until the first read and is then
 * reused for the life of the process.
 */
private var cards2Outline56Cache: ImageVector? = null
