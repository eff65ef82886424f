/*
 * Passes the theme's negative content colour as the tint to the resource-based MenuIconButton, so
 * callers supply only the icon, label resource, enabled state and click handler. No plain-string
 * variant is offered here.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

@Composable
fun NegativeMenuIconButton(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    MenuIconButton(
        iconRes = iconRes,
        tint = LocalCloudColors.current.content.negative,
        textRes = textRes,
        modifier = modifier,
        isEnabled = isEnabled,
        onClick = onClick
    )
}
