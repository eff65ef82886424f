/*
 * Builds the avatar overlay pair for four variants. Every factory has identical defaults and
 * passes them by name into AvatarColors, so the variants differ only when a caller passes
 * arguments.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * In Compose's ARGB layout, 0x99 alpha is 153/255, which gives black at about 60% opacity, and
 * 0xD8 is 216/255, which gives white at about 85% opacity.
 */
fun createAvatarColors(
    avatarOverlay: Color = Color(0x99000000),
    avatarOverlayInverseAlpha: Color = Color(0xD8FFFFFF)
) = AvatarColors(
    overlay = avatarOverlay,
    overlayInverseAlpha = avatarOverlayInverseAlpha
)

fun createDarkAvatarColors(
    avatarOverlay: Color = Color(0x99000000),
    avatarOverlayInverseAlpha: Color = Color(0xD8FFFFFF)
) = AvatarColors(
    overlay = avatarOverlay,
    overlayInverseAlpha = avatarOverlayInverseAlpha
)

fun createLightAvatarColors(
    avatarOverlay: Color = Color(0x99000000),
    avatarOverlayInverseAlpha: Color = Color(0xD8FFFFFF)
) = AvatarColors(
    overlay = avatarOverlay,
    overlayInverseAlpha = avatarOverlayInverseAlpha
)

fun createHighContrastAvatarColors(
    avatarOverlay: Color = Color(0x99000000),
    avatarOverlayInverseAlpha: Color = Color(0xD8FFFFFF)
) = AvatarColors(
    overlay = avatarOverlay,
    overlayInverseAlpha = avatarOverlayInverseAlpha
)
