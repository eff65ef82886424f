/*
 * Three overloads of a menu cell that feed VkUiCellWithIcons, each colouring the text with the
 * theme's primary icon color. They differ only in how icon and label arrive: two resource ids, a
 * vector plus a string resource, or a vector plus ready text.
 */
package buttons2

import app.cloud.colors.LocalCloudColors

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import app.ui.components.VkUiCellWithIcons

/**
 * Resolves both ids during composition with vectorResource and stringResource, so iconRes must
 * name a vector drawable and textRes a string.
 */
@Composable
fun PrimaryMenuIconButton(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = VkUiCellWithIcons(
    modifier = modifier,
    leftIcon = ImageVector.vectorResource(iconRes),
    text = stringResource(textRes),
    textColor = LocalCloudColors.current.iconColors.primary,
    enabled = enabled,
    onClick = onClick
)

/**
 * Takes an already built vector, while the label is still looked up from resources.
 */
@Composable
fun PrimaryMenuIconButton(
    icon: ImageVector,
    @StringRes textRes: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = VkUiCellWithIcons(
    modifier = modifier,
    text = stringResource(textRes),
    leftIcon = icon,
    textColor = LocalCloudColors.current.iconColors.primary,
    enabled = enabled,
    onClick = onClick
)

/**
 * Nothing is looked up from resources here; text is shown exactly as given.
 */
@Composable
fun PrimaryMenuIconButton(
    icon: ImageVector,
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = VkUiCellWithIcons(
    modifier = modifier,
    text = text,
    leftIcon = icon,
    textColor = LocalCloudColors.current.iconColors.primary,
    enabled = enabled,
    onClick = onClick
)
