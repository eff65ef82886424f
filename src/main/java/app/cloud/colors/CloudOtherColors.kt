/*
 * Collects the theme colours outside the other categories: overlays, skeleton shimmer, states, the
 * landing label and the snackbar. It also keeps copies of text and modal tokens so cleanup slots
 * and overlay content can read them here. The companion factories build light and dark instances
 * but never pass the three defaulted colours, so those stay the same in both themes. The getters
 * are aliases with no state of their own, and several share one field. Equality and hashing cover
 * all fourteen stored fields.
 */
package app.cloud.colors

import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.*

class CloudOtherColors(
    val colorOverlayPrimary: Color,
    val colorAvatarOverlay: Color,
    val colorSceletonFrom: Color,
    val colorSceletonTo: Color,
    val colorStatesTransparentActive: Color,
    val colorBackgroundLandingLabel: Color,
    val floatingButtonOverlayAlpha: Color,
    val colorSceletonHighlight: Color,
    // The text contrast colour and the inverse modal fill, read by cleanup slots here; passed by the factories.
    val colorTextContrast: Color,
    val colorBackgroundModalInverse: Color,
    // The image-front text colour (CloudTextColors.onImage), for content drawn over an overlay; passed by the factories.
    val colorImageFrontText: Color,
    val gradientSpecialBlackAlpha: Color = Color(0x26333333),
    val snackbarIconColor: Color = Color(0xCC5CBA38),
    val snackbarActionButtonColor: Color = Color(0xFF65A0FF)
) {
    // Skeleton (placeholder) names the shimmer screens read.
    val base: Color get() = colorSceletonFrom
    // This returns the skeleton start colour, the same field as base. colorSceletonTo has no alias
    // here, so shimmer code reading background never sees the end colour.
    val background: Color get() = colorSceletonFrom
    // Highlight comes from its own field, separate from the from/to pair, so it can change without
    // touching the skeleton base.
    val highlight: Color get() = colorSceletonHighlight
    // Overlay names.
    val primary: Color get() = colorOverlayPrimary
    // scrim and dim are further aliases of the overlay primary field, so changing
    // colorOverlayPrimary moves all three together.
    val scrim: Color get() = colorOverlayPrimary
    val dim: Color get() = colorOverlayPrimary
    // Slots of the cleanup theme (feature/cleanup CloudCleanupTheme): each is the token the cleanup Presets put in that slot.
    val onAccent: Color get() = colorTextContrast
    // Both onAccent and permanentWhite return colorTextContrast, so in either theme they equal
    // whatever text contrast token the factory passes.
    val permanentWhite: Color get() = colorTextContrast
    // This is backed by the inverse modal fill, not by a grey token of this class.
    val permanentDarkGray: Color get() = colorBackgroundModalInverse
    // Content over an overlay (albums NewAlbumHeaderInfoPreviews over the cover): the text category's onImage token, as onOverlay.primary.
    val content: Color get() = colorImageFrontText
    companion object {
        /**
         * In the light set the three defaulted colours are not passed, so they keep the
         * constructor defaults. The skeleton highlight and the image-front text are literal
         * colours, not tokens from Colors.
         */
        fun lightColors() = CloudOtherColors(
            colorOverlayPrimary = Colors.greyL10,
            colorAvatarOverlay = Colors.overlayLight80,
            colorSceletonFrom = Colors.colorSceletonFromLight,
            colorSceletonTo = Colors.greyL94,
            colorStatesTransparentActive = Colors.greyL2,
            colorBackgroundLandingLabel = Colors.azureL95,
            floatingButtonOverlayAlpha = Colors.overlayLightAlpha40,
            colorSceletonHighlight = Color(0x29FFFFFF),
            colorTextContrast = Colors.colorTextContrastLight,
            colorBackgroundModalInverse = Colors.backgroundColorBackgroundModalInverseLight,
            colorImageFrontText = Color.White
        )

        /**
         * In the dark set floatingButtonOverlayAlpha uses the same token as the light set, and
         * colorImageFrontText is Color.White in both, so these two do not change between themes.
         */
        fun darkColors() = CloudOtherColors(
            colorOverlayPrimary = Colors.greyD94,
            colorAvatarOverlay = Colors.overlayDark60,
            colorSceletonFrom = Colors.greyD12,
            colorSceletonTo = Colors.colorSceletonToDark,
            colorStatesTransparentActive = Colors.greyD16,
            colorBackgroundLandingLabel = Colors.colorBackgroundLandingLabelDark,
            floatingButtonOverlayAlpha = Colors.overlayLightAlpha40,
            colorSceletonHighlight = Color(0x1400103D),
            colorTextContrast = Colors.colorTextContrastDark,
            colorBackgroundModalInverse = Colors.backgroundColorBackgroundModalInverse,
            colorImageFrontText = Color.White
        )
    }

    // The identity check runs first, then the fields one by one, including the three defaulted
    // colours. Two instances built from the same tokens therefore differ if either overrode a
    // gradient or snackbar default.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudOtherColors) return false

        if (colorOverlayPrimary != other.colorOverlayPrimary) return false
        if (colorAvatarOverlay != other.colorAvatarOverlay) return false
        if (colorSceletonFrom != other.colorSceletonFrom) return false
        if (colorSceletonTo != other.colorSceletonTo) return false
        if (colorStatesTransparentActive != other.colorStatesTransparentActive) return false
        if (colorBackgroundLandingLabel != other.colorBackgroundLandingLabel) return false
        if (floatingButtonOverlayAlpha != other.floatingButtonOverlayAlpha) return false
        if (colorSceletonHighlight != other.colorSceletonHighlight) return false
        if (colorTextContrast != other.colorTextContrast) return false
        if (colorBackgroundModalInverse != other.colorBackgroundModalInverse) return false
        if (colorImageFrontText != other.colorImageFrontText) return false
        if (gradientSpecialBlackAlpha != other.gradientSpecialBlackAlpha) return false
        if (snackbarIconColor != other.snackbarIconColor) return false
        if (snackbarActionButtonColor != other.snackbarActionButtonColor) return false

        return true
    }

    // Fields are folded with the multiplier 31 in the same order as equals, so instances that
    // compare equal always produce the same hash.
    override fun hashCode(): Int {
        var result = colorOverlayPrimary.hashCode()
        result = 31 * result + colorAvatarOverlay.hashCode()
        result = 31 * result + colorSceletonFrom.hashCode()
        result = 31 * result + colorSceletonTo.hashCode()
        result = 31 * result + colorStatesTransparentActive.hashCode()
        result = 31 * result + colorBackgroundLandingLabel.hashCode()
        result = 31 * result + floatingButtonOverlayAlpha.hashCode()
        result = 31 * result + colorSceletonHighlight.hashCode()
        result = 31 * result + colorTextContrast.hashCode()
        result = 31 * result + colorBackgroundModalInverse.hashCode()
        result = 31 * result + colorImageFrontText.hashCode()
        result = 31 * result + gradientSpecialBlackAlpha.hashCode()
        result = 31 * result + snackbarIconColor.hashCode()
        result = 31 * result + snackbarActionButtonColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloudOtherColors(colorOverlayPrimary=${colorOverlayPrimary}, colorAvatarOverlay=${colorAvatarOverlay}, colorSceletonFrom=${colorSceletonFrom}, colorSceletonTo=${colorSceletonTo}, colorStatesTransparentActive=${colorStatesTransparentActive}, colorBackgroundLandingLabel=${colorBackgroundLandingLabel}, floatingButtonOverlayAlpha=${floatingButtonOverlayAlpha}, colorSceletonHighlight=${colorSceletonHighlight}, gradientSpecialBlackAlpha=${gradientSpecialBlackAlpha}, snackbarIconColor=${snackbarIconColor}, snackbarActionButtonColor=${snackbarActionButtonColor})"
    }
}
