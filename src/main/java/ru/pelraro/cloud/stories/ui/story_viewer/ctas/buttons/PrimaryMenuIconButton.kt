/*
 * Wraps both MenuIconButton overloads with the theme's primary content colour as the tint, one
 * taking a ready string and one taking a string resource.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

@Composable
fun PrimaryMenuIconButton(
    @DrawableRes iconRes: Int,
    text: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The colour is read from LocalCloudColors.current during composition, so it follows whichever
    // theme values are provided around the call.
    MenuIconButton(
        iconRes = iconRes,
        tint = LocalCloudColors.current.content.primary,
        text = text,
        modifier = modifier,
        isEnabled = isEnabled,
        onClick = onClick
    )
}

@Composable
fun PrimaryMenuIconButton(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Uses the same tint as the string overload; only the label source differs.
    MenuIconButton(
        iconRes = iconRes,
        tint = LocalCloudColors.current.content.primary,
        textRes = textRes,
        modifier = modifier,
        isEnabled = isEnabled,
        onClick = onClick
    )
}
