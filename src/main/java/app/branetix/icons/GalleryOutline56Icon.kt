/*
 * Lazily builds and caches a 56×56 vector graphic: a rounded square frame with a mountain-shaped
 * outline along its lower edge and a small filled dot. The extension getter reads the private
 * nullable cache, builds the ImageVector only when the cache is empty, stores it, and returns it.
 * All four contours share one filled path, so which areas are solid depends on how the contours
 * wind against each other under the default non-zero fill.
 */
package app.branetix.icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Built on first access and cached afterwards.
private var __AtomsOutline56: ImageVector? = null

/**
 * Every read after the first returns the same cached ImageVector instance, so callers should not
 * expect a fresh object.
 */
public val VkUiIcons.Outlined.GalleryOutline56: ImageVector
    get() {
        // A non-null cache skips the build entirely; the `!!` after it relies on nothing resetting
        // the variable between the check and the return.
        if (__AtomsOutline56 != null) {
            return __AtomsOutline56!!
        }
        // The viewport matches the 56 dp default size, so one path unit is one dp; drawn at 28 dp,
        // each unit scales to 0.5 dp.
        __AtomsOutline56 = Builder(name = "VkUiIcons.Outlined.GalleryOutline56", defaultWidth =
                56.0.dp, defaultHeight = 56.0.dp, viewportWidth = 56.0f, viewportHeight = 56.0f).apply {
            // The fill uses VkUiIcons.getDefaultTint() so the shape takes the library's default
            // colour, which callers can tint.
            path(fill = VkUiIcons.getDefaultTint()) {
                // This is the outer rounded square, spanning 6 to 50 on both axes. It winds
                // clockwise on screen, giving a winding of +1 to everything inside it.
                moveTo(20.319f, 6.0f)
                lineTo(36.102f, 6.001f)
                curveTo(39.83f, 6.025f, 41.783f, 6.374f, 43.672f, 7.298f)
                lineTo(44.092f, 7.513f)
                curveTo(45.983f, 8.524f, 47.476f, 10.017f, 48.487f, 11.908f)
                curveTo(49.535f, 13.868f, 49.945f, 15.759f, 49.995f, 19.491f)
                lineTo(50.0f, 20.319f)
                verticalLineTo(35.681f)
                lineTo(49.995f, 36.509f)
                curveTo(49.945f, 40.241f, 49.535f, 42.132f, 48.487f, 44.092f)
                curveTo(47.476f, 45.983f, 45.983f, 47.476f, 44.092f, 48.487f)
                curveTo(42.132f, 49.535f, 40.241f, 49.945f, 36.509f, 49.995f)
                lineTo(35.681f, 50.0f)
                horizontalLineTo(20.319f)
                lineTo(19.491f, 49.995f)
                curveTo(15.759f, 49.945f, 13.868f, 49.535f, 11.908f, 48.487f)
                curveTo(10.017f, 47.476f, 8.524f, 45.983f, 7.513f, 44.092f)
                curveTo(6.465f, 42.132f, 6.055f, 40.241f, 6.005f, 36.509f)
                lineTo(6.0f, 35.681f)
                lineTo(6.001f, 19.898f)
                curveTo(6.025f, 16.17f, 6.374f, 14.217f, 7.298f, 12.328f)
                lineTo(7.513f, 11.908f)
                curveTo(8.524f, 10.017f, 10.017f, 8.524f, 11.908f, 7.513f)
                curveTo(13.868f, 6.465f, 15.759f, 6.055f, 19.491f, 6.005f)
                lineTo(20.319f, 6.0f)
                close()
                // This is the lower landscape area, bounded above by the ridge and below by the
                // bottom corners. It winds opposite to the outer square, so its interior nets zero
                // and stays empty, leaving the ridge as a stroke.
                moveTo(33.478f, 28.046f)
                lineTo(24.244f, 39.067f)
                curveTo(23.753f, 39.653f, 22.907f, 39.771f, 22.278f, 39.362f)
                lineTo(22.156f, 39.273f)
                lineTo(17.059f, 35.181f)
                lineTo(9.922f, 42.205f)
                curveTo(9.996f, 42.363f, 10.074f, 42.52f, 10.158f, 42.677f)
                curveTo(10.89f, 44.045f, 11.955f, 45.11f, 13.323f, 45.842f)
                curveTo(14.821f, 46.643f, 16.274f, 46.958f, 19.582f, 46.996f)
                lineTo(20.319f, 47.0f)
                horizontalLineTo(35.681f)
                lineTo(36.418f, 46.996f)
                curveTo(39.726f, 46.958f, 41.179f, 46.643f, 42.677f, 45.842f)
                curveTo(44.045f, 45.11f, 45.11f, 44.045f, 45.842f, 42.677f)
                curveTo(46.279f, 41.859f, 46.571f, 41.054f, 46.753f, 39.954f)
                lineTo(33.478f, 28.046f)
                close()
                // This is the inner rounded square from 9 to 47, leaving a 3-unit frame. It runs
                // counter-clockwise, so its area above the ridge line cancels to zero and shows as
                // a hole.
                moveTo(35.681f, 9.0f)
                horizontalLineTo(20.319f)
                lineTo(19.582f, 9.004f)
                curveTo(16.274f, 9.042f, 14.821f, 9.357f, 13.323f, 10.158f)
                curveTo(11.955f, 10.89f, 10.89f, 11.955f, 10.158f, 13.323f)
                curveTo(9.3f, 14.928f, 9.0f, 16.482f, 9.0f, 20.319f)
                verticalLineTo(35.681f)
                lineTo(9.004f, 36.418f)
                curveTo(9.015f, 37.339f, 9.047f, 38.116f, 9.105f, 38.79f)
                lineTo(15.907f, 32.108f)
                curveTo(16.413f, 31.611f, 17.192f, 31.541f, 17.775f, 31.92f)
                lineTo(17.897f, 32.009f)
                lineTo(22.888f, 36.014f)
                lineTo(32.171f, 24.937f)
                curveTo(32.682f, 24.327f, 33.572f, 24.228f, 34.202f, 24.686f)
                lineTo(34.317f, 24.779f)
                lineTo(46.997f, 36.144f)
                lineTo(47.0f, 35.681f)
                verticalLineTo(20.319f)
                lineTo(46.996f, 19.582f)
                curveTo(46.958f, 16.274f, 46.643f, 14.821f, 45.842f, 13.323f)
                curveTo(45.11f, 11.955f, 44.045f, 10.89f, 42.677f, 10.158f)
                curveTo(41.072f, 9.3f, 39.518f, 9.0f, 35.681f, 9.0f)
                close()
                // Four quarter-curves trace a circle centred at (19.5, 19.5) with radius 2.5. It
                // sits inside the hole and winds clockwise, so it is drawn filled.
                moveTo(19.5f, 17.0f)
                curveTo(20.881f, 17.0f, 22.0f, 18.119f, 22.0f, 19.5f)
                curveTo(22.0f, 20.881f, 20.881f, 22.0f, 19.5f, 22.0f)
                curveTo(18.119f, 22.0f, 17.0f, 20.881f, 17.0f, 19.5f)
                curveTo(17.0f, 18.119f, 18.119f, 17.0f, 19.5f, 17.0f)
                close()
            }
        }
        .build()
        // The value read here is the one just built or found in the cache.
        return __AtomsOutline56!!
    }
