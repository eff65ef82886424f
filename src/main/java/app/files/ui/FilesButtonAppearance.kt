package app.files.ui

import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudColors
import app.cloud.colors.CloudStatesColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors

/**
 * Colours of a text button with no background of its own: [contentDefault] text, [beckgroundPressed]
 * behind it while hovered or pressed, [beckgroundDisabled] behind it when disabled. The colour set
 * has one content colour, so [contentPressed] is not kept apart from [contentDefault].
 */
fun CloudButtonAppearance.custom(
    contentDefault: Color,
    contentPressed: Color,
    beckgroundPressed: Color,
    beckgroundDisabled: Color,
) = CloudButtonColors(
    background = Color.Transparent,
    backgroundHovered = beckgroundPressed,
    backgroundPressed = beckgroundPressed,
    backgroundDisabled = beckgroundDisabled,
    content = contentDefault,
    contentDisabled = contentDefault,
)

/** The state colours a control takes in its secondary states. */
internal class SecondaryPalette(private val states: CloudStatesColors) {
    val disabledBackground: Color get() = states.disabled
}

internal val CloudColors.secondaryPalette: SecondaryPalette
    get() = SecondaryPalette(states)
