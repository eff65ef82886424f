/*
 * Builds the 20 dp outlined delete glyph as a Compose ImageVector the first time the Delete20
 * extension property is read, and caches it in a file-private variable so later reads get the same
 * instance. Every shape sits in one path filled with the even-odd rule. That path holds an outer
 * silhouette of bar, top loop and can body, two hole subpaths cut inside it, and two slanted bars
 * that fall inside a hole and so are painted again.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

public val VkUiIcons.Outlined.Delete20: ImageVector
    get() {
        // The cache is a mutable top-level var, so it is copied into a local val; only the local
        // can be smart-cast to non-null for the early return.
        val current = _delete_20
        if (current != null) return current

        // The viewport equals the default size, so one path unit is one dp at 20 dp, and other
        // sizes scale every coordinate by the same factor.
        return ImageVector.Builder(
            name = "VkUiIcons.Outlined.Delete20",
            defaultWidth = 20.dp,
            defaultHeight = 20.dp,
            viewportWidth = 20f,
            viewportHeight = 20f,
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Outer silhouette. It runs left to a rounded bar end at x = 2 (radius 0.75,
                    // measured from 2.75), drops to y = 5.5, follows the can walls down to y =
                    // 18.5 and back up, mirrors the bar end at x = 18, then closes over an arch
                    // topping out at y = 1.5.
                    moveTo(6.837f, 4f)
                    horizontalLineTo(2.75f)
                    curveTo(2.336f, 4f, 2f, 4.336f, 2f, 4.75f)
                    curveTo(2f, 5.164f, 2.336f, 5.5f, 2.75f, 5.5f)
                    horizontalLineTo(3.295f)
                    lineTo(4.202f, 14.748f)
                    curveTo(4.253f, 15.271f, 4.296f, 15.707f, 4.359f, 16.062f)
                    curveTo(4.425f, 16.433f, 4.522f, 16.773f, 4.712f, 17.09f)
                    curveTo(5.006f, 17.582f, 5.441f, 17.976f, 5.959f, 18.221f)
                    curveTo(6.293f, 18.379f, 6.641f, 18.443f, 7.017f, 18.472f)
                    curveTo(7.376f, 18.5f, 7.814f, 18.5f, 8.34f, 18.5f)
                    horizontalLineTo(11.66f)
                    curveTo(12.186f, 18.5f, 12.624f, 18.5f, 12.983f, 18.472f)
                    curveTo(13.359f, 18.443f, 13.707f, 18.379f, 14.041f, 18.221f)
                    curveTo(14.559f, 17.976f, 14.994f, 17.582f, 15.288f, 17.09f)
                    curveTo(15.478f, 16.773f, 15.575f, 16.433f, 15.641f, 16.062f)
                    curveTo(15.704f, 15.707f, 15.747f, 15.271f, 15.798f, 14.748f)
                    lineTo(16.705f, 5.5f)
                    horizontalLineTo(17.25f)
                    curveTo(17.664f, 5.5f, 18.0f, 5.164f, 18.0f, 4.75f)
                    curveTo(18.0f, 4.336f, 17.664f, 4.0f, 17.25f, 4.0f)
                    horizontalLineTo(13.163f)
                    curveTo(12.824f, 2.566f, 11.537f, 1.5f, 10.0f, 1.5f)
                    curveTo(8.463f, 1.5f, 7.176f, 2.566f, 6.837f, 4.0f)
                    close()
                    // A hole between y = 3 and y = 4 under the arch, leaving a loop 1.5 units
                    // thick against the outer top at 1.5.
                    moveTo(8.418f, 4.0f)
                    horizontalLineTo(11.582f)
                    curveTo(11.301f, 3.409f, 10.698f, 3.0f, 10.0f, 3.0f)
                    curveTo(9.302f, 3.0f, 8.699f, 3.409f, 8.418f, 4.0f)
                    close()
                    // The interior hole from y = 5.5 to 17 leaves walls 1.5 thick against the
                    // outer bottom at 18.5, the same as the bar from y = 4 to 5.5.
                    moveTo(15.197f, 5.5f)
                    horizontalLineTo(4.803f)
                    lineTo(5.692f, 14.573f)
                    curveTo(5.747f, 15.132f, 5.784f, 15.509f, 5.836f, 15.8f)
                    curveTo(5.886f, 16.081f, 5.94f, 16.222f, 5.998f, 16.319f)
                    curveTo(6.141f, 16.557f, 6.35f, 16.747f, 6.601f, 16.865f)
                    curveTo(6.703f, 16.914f, 6.849f, 16.954f, 7.134f, 16.976f)
                    curveTo(7.428f, 17.0f, 7.807f, 17.0f, 8.369f, 17.0f)
                    horizontalLineTo(11.631f)
                    curveTo(12.193f, 17.0f, 12.572f, 17.0f, 12.866f, 16.976f)
                    curveTo(13.151f, 16.954f, 13.297f, 16.914f, 13.399f, 16.865f)
                    curveTo(13.65f, 16.747f, 13.859f, 16.557f, 14.002f, 16.319f)
                    curveTo(14.06f, 16.222f, 14.114f, 16.081f, 14.164f, 15.8f)
                    curveTo(14.215f, 15.509f, 14.253f, 15.132f, 14.308f, 14.573f)
                    lineTo(15.197f, 5.5f)
                    close()
                    // This bar lies inside the interior hole, so its points are enclosed by three
                    // contours, an odd count, and are painted.
                    moveTo(12.312f, 7.502f)
                    curveTo(12.725f, 7.537f, 13.032f, 7.899f, 12.997f, 8.312f)
                    lineTo(12.497f, 14.315f)
                    curveTo(12.463f, 14.728f, 12.101f, 15.035f, 11.688f, 15.0f)
                    curveTo(11.275f, 14.966f, 10.968f, 14.603f, 11.003f, 14.191f)
                    lineTo(11.503f, 8.188f)
                    curveTo(11.537f, 7.775f, 11.899f, 7.468f, 12.312f, 7.502f)
                    close()
                    // Mirror of the right bar across x = 10, for example 7.688 = 20 − 12.312.
                    moveTo(7.688f, 7.502f)
                    curveTo(8.101f, 7.468f, 8.463f, 7.775f, 8.497f, 8.188f)
                    lineTo(8.997f, 14.191f)
                    curveTo(9.032f, 14.603f, 8.725f, 14.966f, 8.312f, 15.0f)
                    curveTo(7.899f, 15.035f, 7.537f, 14.728f, 7.503f, 14.315f)
                    lineTo(7.003f, 8.312f)
                    curveTo(6.968f, 7.899f, 7.275f, 7.537f, 7.688f, 7.502f)
                    close()
                }.nodes,
                pathFillType = PathFillType.EvenOdd,
                fill = VkUiIcons.getDefaultTint(),
            )
        }.build().also { _delete_20 = it }
    }

/**
 * This stays null until the getter's also block stores the built vector.
 */
private var _delete_20: ImageVector? = null
