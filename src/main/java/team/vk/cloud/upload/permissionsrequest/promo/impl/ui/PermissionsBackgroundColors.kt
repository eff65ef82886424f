package team.vk.cloud.upload.permissionsrequest.promo.impl.ui

import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudBackgroundColors

// Rounded tile behind an accent-tinted permission icon: no own token, so the translucent accent
// tint the category uses for accent highlights.
internal val CloudBackgroundColors.iconBackground: Color get() = colorBackgroundTintAlpha

// Permission plate (a rounded surface holding an icon and text): no own token, so its sibling card.
internal val CloudBackgroundColors.plateBackground: Color get() = card
