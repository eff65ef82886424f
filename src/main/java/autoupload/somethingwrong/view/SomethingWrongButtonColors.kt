package autoupload.somethingwrong.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudColors
import app.cloud.colors.CloudStrokeColors
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors

/** The stroke colours. */
internal val CloudColors.borders: CloudStrokeColors
    get() = borders()

/** The stroke colours hold no button outline colour. */
internal val CloudStrokeColors.button: Color
    get() = Color.Unspecified

/**
 * A secondary button on [backgroundColor] with primary text; disabled, the background and text fade
 * as in the other presets. The colour set has no outline slot, so [borderColor] is not drawn.
 */
@Composable
internal fun CloudButtonAppearance.custom(
    backgroundColor: Color,
    borderColor: Color,
): CloudButtonColors {
    val content = LocalCloudColors.current.textColors.primary
    return CloudButtonColors(
        background = backgroundColor,
        backgroundHovered = backgroundColor,
        backgroundPressed = backgroundColor,
        backgroundDisabled = backgroundColor.copy(alpha = 0.4f),
        content = content,
        contentDisabled = content.copy(alpha = 0.4f),
    )
}
