package team.vk.cloud.cleanup.impl.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import app.cleanup.typography.CleanupShapes
import app.cleanup.typography.CleanupTypography

/** Text of the focus screen's text button. */
internal val CleanupTypography.body1Medium: TextStyle get() = focusText

/** Text of the large text button. */
internal val CleanupTypography.body2Medium: TextStyle get() = buttonTextLarge

/** Text of the small text button. */
internal val CleanupTypography.h600: TextStyle get() = buttonTextSmall

/** Text of the tertiary text button. */
internal val CleanupTypography.button2Strong: TextStyle get() = buttonTextMedium

/** Shape of the medium buttons. */
internal val CleanupShapes.medium: Shape get() = actionButtonShape

/** Shape of the small buttons. */
internal val CleanupShapes.small: Shape get() = bannerButtonShape

/** Background while pressed. */
internal val CleanupButtonColors.pressedColor: Color get() = backgroundPressed

/** Background while focused or hovered. */
internal val CleanupButtonColors.focusedColor: Color get() = backgroundHovered
