/*
 * Draws a full-width checkbox row made of a 24-dp on/off icon, a 12-dp gap and a title. The row
 * holds no state of its own: callers pass `checked` and get the requested new value through
 * `onValueChange`. The display changes only when the caller feeds that value back. With the
 * default no-op handler, taps leave the row as it is.
 */
package app.uikit.checkbox

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import cloud.pelroza.CheckBoxOff24
import cloud.pelroza.CheckBoxOn24
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Composable
fun VkUiCheckbox(
    title: String,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onValueChange: (Boolean) -> Unit = ::ignoreCheckedChange
) {
    // Putting `toggleable` on the row makes the whole width the touch target and exposes it as one
    // checkbox. On tap it passes the negated `checked` value to `onValueChange`.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = onValueChange
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description because the title text next to it labels the row.
        Icon(
            imageVector = if (checked) {
                VkUiIcons.IconsHolder.CheckBoxOn24
            } else {
                VkUiIcons.IconsHolder.CheckBoxOff24
            },
            contentDescription = null,
            tint = if (checked) {
                LocalCloudColors.current.palette.active
            } else {
                LocalCloudColors.current.palette.inactive
            }
        )

        Spacer(
            modifier = Modifier
                .width(12.dp)
        )

        Text(
            text = title,
            style = LocalCloudTextStyles.current.regular
        )
    }
}

// Default no-op handler for checked state changes.
private fun ignoreCheckedChange(checked: Boolean) = Unit
