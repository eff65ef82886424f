/*
 * Menu cell composable showing a drawable icon and a string-resource title, with the text tinted
 * in the theme's negative icon color from LocalCloudColors.
 */
package buttons2

import app.cloud.colors.LocalCloudColors

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.ui.components.VkUiCellWithStringId

/**
 * Passes resource ids straight to VkUiCellWithStringId unresolved; enabled and onClick go through
 * unchanged.
 */
@Composable
fun NegativeMenuIconButton(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = VkUiCellWithStringId(
    modifier = modifier,
    textId = titleRes,
    leftIconId = iconRes,
    textColor = LocalCloudColors.current.iconColors.negative,
    enabled = enabled,
    onClick = onClick
)
