package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Button colour presets by role: the primary button takes the accent preset, the outline button
 * a clear background with its content in the given colour.
 */
object CloudButtonDefaults {
    @Composable
    fun primary(): CloudButtonColors = CloudButtonAppearance.accent()

    @Composable
    fun outline(color: Color): CloudButtonColors = CloudButtonAppearance.transparent(content = color)
}

/**
 * Text button in one of the presets above; the large text button.
 */
@Composable
fun CloudButton(
    modifier: Modifier = Modifier,
    text: String,
    appearance: CloudButtonColors,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    CloudTextButton(
        modifier = modifier,
        text = text,
        appearance = appearance,
        enabled = enabled,
        onClick = onClick,
    )
}
