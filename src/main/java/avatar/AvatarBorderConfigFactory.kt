/*
 * Builds the final border config by taking each override when present and otherwise deriving it
 * from the avatar size. Default widths come from the size helpers in dp converted to pixels.
 */
package avatar

import android.content.Context
import kotlin.math.max

internal class AvatarBorderConfigFactory {

    fun createConfig(
        context: Context,
        avatarSize: VKAvatarSize,
        params: VKAvatarBorderConfigParamsOverride?,
    ): VKAvatarBorderConfig {
        // A null params object means every field takes its default.
        val solidFillAroundAvatarEnabled = params?.solidFillAroundAvatarEnabled ?: false
        val solidFillAroundAvatarColor = params?.solidFillAroundAvatarColor
        val borderStrokeWidth = params?.borderStrokeWidth ?: avatarSize.defaultBorderStrokeWidth(context)
        val storyBorderStrokeWidth = params?.storyBorderStrokeWidth ?: avatarSize.defaultBorderWidth(context)
        // Padding falls back to the story stroke width, which may itself be a size default.
        val storyBorderPadding = params?.storyBorderPadding ?: storyBorderStrokeWidth
        // An explicit image size leaves the rest of the view for the border on each side
        val borderWidth = when {
            // Example: avatarSize.px 100 and image size 80 leave (100 - 80) / 2 = 10 per side.
            // This beats an explicit borderWidth.
            params?.avatarImageSize != null -> (avatarSize.px - params.avatarImageSize) / 2f
            params?.borderWidth != null -> params.borderWidth
            else -> max(2 * borderStrokeWidth, storyBorderStrokeWidth + storyBorderPadding)
        }

        val contourOverlayEnabled = params?.contourOverlayEnabled ?: false
        val animatorsConfig = VKAvatarBorderConfig.AnimationConfig(
            lottieAnimationFile = params?.animation?.lottieAnimationFile

        )
        // Defaults to true, so the border counts in measurement unless turned off.
        val isBorderConsideredInMeasure = params?.isBorderConsideredInMeasure ?: true
        val squareCornerSmoothing = params?.squareCornerSmoothing ?: 0f

        return VKAvatarBorderConfig(
            solidFillAroundAvatarEnabled = solidFillAroundAvatarEnabled,
            solidFillAroundAvatarColor = solidFillAroundAvatarColor,
            borderStrokeWidth = borderStrokeWidth,
            borderWidth = borderWidth,
            contourOverlayEnabled = contourOverlayEnabled,
            animation = animatorsConfig,
            storyBorderStrokeWidth = storyBorderStrokeWidth,
            storyBorderPadding = storyBorderPadding,
            isBorderConsideredInMeasure = isBorderConsideredInMeasure,
            squareCornerSmoothing = squareCornerSmoothing,
        )
    }

}
