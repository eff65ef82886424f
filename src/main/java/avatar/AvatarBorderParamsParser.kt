/*
 * Reads avatar border attributes from a styled TypedArray into an override object. Absent numeric
 * attributes become null so the factory can substitute size-based defaults. The colors provider,
 * measure flag and corner smoothing are not read here and keep the override's defaults.
 */
package avatar

import android.content.res.TypedArray
import androidx.core.content.res.getFloatOrThrow
import res.ids.attr.StyleableIds

internal class AvatarBorderParamsParser {

    /**
     * Checks hasValue first, so a missing attribute yields null instead of a zero float.
     */
    private fun TypedArray.getOptionalFloat(attrIndex: Int): Float? {
        return if (hasValue(attrIndex)) {
            getFloatOrThrow(attrIndex)
        } else {
            null
        }
    }

    fun parse(ta: TypedArray): VKAvatarBorderConfigParamsOverride {
        val solidFillAroundAvatarEnabled = ta.getBoolean(StyleableIds.avatar_border_solid_fill_around_avatar_enabled, false)
        // A color of 0 (fully transparent) is treated as unset, so a transparent solid fill cannot
        // be requested through attributes.
        val solidFillAroundAvatarColor = ta.getColor(StyleableIds.avatar_border_solid_fill_around_avatar_color, 0).takeIf { it != 0 }
        val borderStrokeWidth = ta.getOptionalFloat(StyleableIds.avatar_border_stroke_width)
        val borderWidth = ta.getOptionalFloat(StyleableIds.avatar_border_width)
        val contourOverlayEnabled = ta.getBoolean(StyleableIds.avatar_border_contour_overlay_enabled, false)

        // The with block just returns the object it wraps.
        val animation = with(VKAvatarBorderConfigParamsOverride.AnimationConfigParamsOverride(
            lottieAnimationFile = ta.getString(StyleableIds.avatar_border_animation)
        )) { this }
        val storyBorderStrokeWidth = ta.getOptionalFloat(StyleableIds.avatar_border_story_stroke_width)
        val storyBorderPadding = ta.getOptionalFloat(StyleableIds.avatar_border_story_padding)
        // When set, this later takes precedence over avatar_border_width in the factory.
        val avatarImageSize = ta.getOptionalFloat(StyleableIds.avatar_image_size)

        return VKAvatarBorderConfigParamsOverride(
            solidFillAroundAvatarEnabled = solidFillAroundAvatarEnabled,
            solidFillAroundAvatarColor = solidFillAroundAvatarColor,
            borderStrokeWidth = borderStrokeWidth,
            borderWidth = borderWidth,
            contourOverlayEnabled = contourOverlayEnabled,
            animation = animation,
            storyBorderStrokeWidth = storyBorderStrokeWidth,
            storyBorderPadding = storyBorderPadding,
            avatarImageSize = avatarImageSize,

        )
    }
}
