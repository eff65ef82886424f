/*
 * Optional border overrides. A null width means the factory derives it from the avatar size, and
 * avatarImageSize takes precedence over borderWidth. Flags and smoothing default to off or zero,
 * except isBorderConsideredInMeasure, which is true.
 */
package avatar

import ui.theme2.BorderColorsProvider
import ui.theme2.DarkPalette

data class VKAvatarBorderConfigParamsOverride(
    val solidFillAroundAvatarEnabled: Boolean = false,
    val solidFillAroundAvatarColor: Int? = null,
    val borderStrokeWidth: Float? = null,
    val borderWidth: Float? = null,
    val contourOverlayEnabled: Boolean = false,
    val animation: AnimationConfigParamsOverride = AnimationConfigParamsOverride(),
    val storyBorderStrokeWidth: Float? = null,
    val storyBorderPadding: Float? = null,
    val avatarImageSize: Float? = null,
    val avatarBorderColorsProvider: BorderColorsProvider = DarkPalette.instance,
    val isBorderConsideredInMeasure: Boolean = true,
    val squareCornerSmoothing: Float = 0f,
) {

    data class AnimationConfigParamsOverride(
        val lottieAnimationFile: String? = null,
    )
}
