/*
 * Lazily builds a 56 by 56 dp vector of a gear around a ring and caches it in the file-private
 * cachedIcon, so later reads of Settings56 return the same ImageVector. Two filled even-odd paths
 * are added in order: first a ring at the centre, then a gear outline whose inner contour is cut
 * out as a hole. SettingsOutline56 only reads Settings56, so both properties share one cache and
 * one builder name.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The receiver serves only as a namespace for the property name, which is why the unused-receiver
 * warning is suppressed.
 */
@Suppress("UnusedReceiverParameter")
val VkUiIcons.Outlined.Settings56: ImageVector
    get() {
        // Once the vector exists, this returns before any path work is done.
        if (cachedIcon != null) return cachedIcon!!
        // The builder name is "SettingsOutline56" whichever of the two properties triggers the
        // build.
        cachedIcon = ImageVector.Builder(
            name = "SettingsOutline56",
            defaultWidth = 56.0.dp,
            defaultHeight = 56.0.dp,
            viewportWidth = 56.0f,
            viewportHeight = 56.0f,
        ).apply {
            // Even-odd fill turns this path into a ring. The inner circle lies wholly inside the
            // outer one, so points between the two are crossed once and filled, while points
            // inside both are crossed twice and left empty.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The outer circle is built from four cubic quarter-arcs around the centre
                // (28.002, 28.152). Its horizontal radius is 37.003 - 28.002 = 9.001 and its
                // vertical radius 37.133 - 28.152 = 8.981.
                moveTo(37.003f, 28.152f)
                curveTo(37.003f, 33.112f, 32.973f, 37.133f, 28.002f, 37.133f)
                curveTo(23.031f, 37.133f, 19.001f, 33.112f, 19.001f, 28.152f)
                curveTo(19.001f, 23.192f, 23.031f, 19.171f, 28.002f, 19.171f)
                curveTo(32.973f, 19.171f, 37.003f, 23.192f, 37.003f, 28.152f)
                close()
                // The inner circle shares the same centre with a radius of 34.003 - 28.002 =
                // 6.001, which leaves a visible ring about 3 viewport units wide.
                moveTo(28.002f, 34.139f)
                curveTo(31.316f, 34.139f, 34.003f, 31.459f, 34.003f, 28.152f)
                curveTo(34.003f, 24.846f, 31.316f, 22.165f, 28.002f, 22.165f)
                curveTo(24.688f, 22.165f, 22.001f, 24.846f, 22.001f, 28.152f)
                curveTo(22.001f, 31.459f, 24.688f, 34.139f, 28.002f, 34.139f)
                close()
            }
            // The gear is drawn after the ring in the same tint, and it uses even-odd as well so
            // that its second contour becomes a hole.
            path(
                fill = VkUiIcons.getDefaultTint(),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // This is the outer edge of the gear, traced round from near the top centre. Each
                // run of curves shapes one tooth with rounded corners and the dip to the next
                // tooth, reaching about y 4.0 at the top and x 51.9 at the right.
                moveTo(29.264f, 4.005f)
                curveTo(28.466f, 4.004f, 27.666f, 4.022f, 26.868f, 4.003f)
                curveTo(26.458f, 3.993f, 25.02f, 3.959f, 23.81f, 4.926f)
                curveTo(22.624f, 5.875f, 22.182f, 7.324f, 21.916f, 8.389f)
                curveTo(21.756f, 9.026f, 21.448f, 9.841f, 21.031f, 10.622f)
                curveTo(20.19f, 10.956f, 19.379f, 11.349f, 18.603f, 11.795f)
                curveTo(17.76f, 11.626f, 16.961f, 11.36f, 16.384f, 11.091f)
                curveTo(15.388f, 10.627f, 13.98f, 10.057f, 12.493f, 10.383f)
                curveTo(10.979f, 10.714f, 10.101f, 11.852f, 9.851f, 12.176f)
                curveTo(9.39f, 12.773f, 8.913f, 13.362f, 8.424f, 13.937f)
                curveTo(8.159f, 14.25f, 7.23f, 15.343f, 7.221f, 16.886f)
                curveTo(7.212f, 18.402f, 8.059f, 19.657f, 8.72f, 20.535f)
                curveTo(9.127f, 21.075f, 9.581f, 21.856f, 9.929f, 22.697f)
                curveTo(9.678f, 23.528f, 9.483f, 24.383f, 9.348f, 25.258f)
                curveTo(8.675f, 25.847f, 7.941f, 26.338f, 7.35f, 26.639f)
                curveTo(6.37f, 27.139f, 5.057f, 27.896f, 4.399f, 29.264f)
                curveTo(3.73f, 30.655f, 4.086f, 32.044f, 4.187f, 32.441f)
                curveTo(4.374f, 33.172f, 4.545f, 33.911f, 4.697f, 34.65f)
                curveTo(4.78f, 35.05f, 5.07f, 36.456f, 6.283f, 37.415f)
                curveTo(7.476f, 38.358f, 8.991f, 38.462f, 10.09f, 38.482f)
                curveTo(10.74f, 38.494f, 11.594f, 38.609f, 12.442f, 38.835f)
                curveTo(12.953f, 39.577f, 13.515f, 40.28f, 14.123f, 40.939f)
                curveTo(14.152f, 41.811f, 14.071f, 42.663f, 13.937f, 43.295f)
                curveTo(13.71f, 44.369f, 13.472f, 45.864f, 14.121f, 47.235f)
                curveTo(14.783f, 48.631f, 16.089f, 49.23f, 16.462f, 49.401f)
                curveTo(17.148f, 49.716f, 17.83f, 50.048f, 18.5f, 50.395f)
                curveTo(18.863f, 50.583f, 20.142f, 51.244f, 21.654f, 50.905f)
                curveTo(23.139f, 50.571f, 24.173f, 49.461f, 24.879f, 48.621f)
                curveTo(25.31f, 48.108f, 25.962f, 47.497f, 26.695f, 46.971f)
                // The bottom tooth spans x 26.695 to 29.309 at y 46.971, and its midpoint (26.695
                // + 29.309) / 2 = 28.002 lines up with the ring's centre.
                curveTo(27.559f, 47.031f, 28.444f, 47.031f, 29.309f, 46.971f)
                curveTo(30.042f, 47.497f, 30.694f, 48.108f, 31.125f, 48.621f)
                curveTo(31.831f, 49.461f, 32.865f, 50.571f, 34.35f, 50.905f)
                curveTo(35.862f, 51.244f, 37.14f, 50.583f, 37.504f, 50.395f)
                curveTo(38.174f, 50.048f, 38.856f, 49.716f, 39.542f, 49.401f)
                curveTo(39.915f, 49.23f, 41.221f, 48.631f, 41.883f, 47.235f)
                curveTo(42.532f, 45.864f, 42.294f, 44.369f, 42.067f, 43.295f)
                curveTo(41.932f, 42.663f, 41.852f, 41.811f, 41.881f, 40.939f)
                curveTo(42.489f, 40.28f, 43.051f, 39.577f, 43.562f, 38.835f)
                curveTo(44.41f, 38.609f, 45.264f, 38.494f, 45.914f, 38.482f)
                curveTo(47.013f, 38.462f, 48.528f, 38.358f, 49.721f, 37.415f)
                curveTo(50.934f, 36.456f, 51.224f, 35.05f, 51.306f, 34.65f)
                curveTo(51.459f, 33.911f, 51.63f, 33.172f, 51.817f, 32.441f)
                curveTo(51.918f, 32.044f, 52.273f, 30.655f, 51.605f, 29.264f)
                curveTo(50.947f, 27.896f, 49.633f, 27.139f, 48.654f, 26.639f)
                curveTo(48.063f, 26.338f, 47.329f, 25.847f, 46.656f, 25.258f)
                curveTo(46.521f, 24.383f, 46.326f, 23.528f, 46.075f, 22.697f)
                curveTo(46.423f, 21.856f, 46.877f, 21.075f, 47.284f, 20.535f)
                curveTo(47.945f, 19.657f, 48.792f, 18.402f, 48.783f, 16.886f)
                curveTo(48.774f, 15.343f, 47.845f, 14.25f, 47.58f, 13.937f)
                curveTo(47.091f, 13.362f, 46.613f, 12.773f, 46.153f, 12.176f)
                curveTo(45.903f, 11.852f, 45.024f, 10.714f, 43.511f, 10.383f)
                curveTo(42.024f, 10.057f, 40.616f, 10.627f, 39.62f, 11.091f)
                curveTo(39.043f, 11.36f, 38.244f, 11.626f, 37.401f, 11.795f)
                curveTo(36.625f, 11.349f, 35.814f, 10.956f, 34.973f, 10.622f)
                curveTo(34.556f, 9.841f, 34.248f, 9.026f, 34.088f, 8.389f)
                curveTo(33.832f, 7.365f, 33.423f, 6.041f, 32.406f, 5.108f)
                curveTo(31.214f, 4.014f, 29.81f, 4.007f, 29.307f, 4.005f)
                // A short line closes the small remaining gap back to the start point before
                // close().
                lineTo(29.264f, 4.005f)
                close()
                // This is the inner edge of the gear, which even-odd turns into a hole so that
                // only a band remains. At the top the inner edge sits at y 6.998 against the outer
                // 4.003, about 3 units thick like the ring.
                moveTo(38.157f, 46.744f)
                lineTo(36.254f, 47.671f)
                curveTo(35.303f, 48.135f, 34.827f, 48.367f, 33.424f, 46.697f)
                curveTo(32.637f, 45.761f, 31.404f, 44.671f, 30.057f, 43.891f)
                curveTo(28.712f, 44.065f, 27.292f, 44.065f, 25.947f, 43.891f)
                curveTo(24.599f, 44.671f, 23.367f, 45.761f, 22.58f, 46.697f)
                curveTo(21.177f, 48.367f, 20.701f, 48.135f, 19.75f, 47.671f)
                lineTo(17.847f, 46.744f)
                curveTo(16.896f, 46.28f, 16.42f, 46.048f, 16.873f, 43.915f)
                curveTo(17.122f, 42.739f, 17.223f, 41.135f, 17.024f, 39.617f)
                curveTo(16.004f, 38.641f, 15.115f, 37.531f, 14.384f, 36.315f)
                curveTo(12.945f, 35.775f, 11.35f, 35.511f, 10.144f, 35.489f)
                curveTo(7.963f, 35.45f, 7.844f, 34.934f, 7.605f, 33.904f)
                lineTo(7.129f, 31.842f)
                curveTo(6.891f, 30.811f, 6.772f, 30.296f, 8.716f, 29.305f)
                curveTo(9.801f, 28.751f, 11.133f, 27.802f, 12.195f, 26.672f)
                curveTo(12.324f, 25.275f, 12.635f, 23.931f, 13.103f, 22.663f)
                curveTo(12.646f, 21.169f, 11.858f, 19.717f, 11.119f, 18.737f)
                curveTo(9.807f, 16.994f, 10.14f, 16.583f, 10.806f, 15.761f)
                lineTo(12.138f, 14.117f)
                curveTo(12.804f, 13.295f, 13.137f, 12.884f, 15.116f, 13.804f)
                curveTo(16.199f, 14.308f, 17.731f, 14.766f, 19.248f, 14.915f)
                curveTo(20.418f, 14.141f, 21.698f, 13.517f, 23.058f, 13.071f)
                curveTo(23.913f, 11.788f, 24.533f, 10.288f, 24.827f, 9.113f)
                curveTo(25.356f, 6.998f, 25.885f, 6.998f, 26.944f, 6.998f)
                // The flat inner span under the top tooth runs from x 26.944 to 29.242 at y 6.998.
                lineTo(29.242f, 6.998f)
                curveTo(30.181f, 7.005f, 30.679f, 7.122f, 31.177f, 9.113f)
                curveTo(31.471f, 10.288f, 32.091f, 11.788f, 32.946f, 13.071f)
                curveTo(34.306f, 13.517f, 35.585f, 14.141f, 36.756f, 14.915f)
                curveTo(38.273f, 14.766f, 39.804f, 14.308f, 40.888f, 13.804f)
                curveTo(42.867f, 12.884f, 43.2f, 13.295f, 43.866f, 14.117f)
                lineTo(45.198f, 15.761f)
                curveTo(45.864f, 16.583f, 46.197f, 16.994f, 44.885f, 18.737f)
                curveTo(44.146f, 19.717f, 43.358f, 21.169f, 42.901f, 22.663f)
                curveTo(43.369f, 23.931f, 43.68f, 25.275f, 43.809f, 26.672f)
                curveTo(44.871f, 27.802f, 46.203f, 28.751f, 47.288f, 29.305f)
                curveTo(49.232f, 30.296f, 49.113f, 30.811f, 48.875f, 31.842f)
                lineTo(48.398f, 33.904f)
                curveTo(48.16f, 34.934f, 48.041f, 35.45f, 45.86f, 35.489f)
                curveTo(44.653f, 35.511f, 43.059f, 35.775f, 41.62f, 36.315f)
                curveTo(40.889f, 37.531f, 40.0f, 38.641f, 38.98f, 39.617f)
                curveTo(38.781f, 41.135f, 38.882f, 42.739f, 39.131f, 43.915f)
                curveTo(39.583f, 46.048f, 39.108f, 46.28f, 38.157f, 46.744f)
                close()
            }
        }.build()
        // This returns the vector just stored, and the !! only restates that the assignment above
        // made it non-null.
        return cachedIcon!!
    }

/**
 * Because a private top-level declaration is visible only within its own file, this cache is
 * separate from the same-named ones in the other icon files.
 */
private var cachedIcon: ImageVector? = null

/**
 * This alias reads Settings56, so it builds nothing itself and shares the cache above.
 */
val VkUiIcons.Outlined.SettingsOutline56: ImageVector
    get() = Settings56
