/*
 * Provides a compact checkbox made from 20-dp icons. `VkUiCheckboxIcon` picks the on or off icon
 * and tints it by state. `VkUiCompactNormalCheckboxWithTitle` puts that icon, a 12-dp gap and the
 * title in a full-width toggleable row, with test tags on the row and on the title. The
 * `VkUiCompactCheckboxes` object exposes a narrower entry point that forwards to the top-level
 * function and keeps the default colors and modifier. The checked state is always owned by the
 * caller.
 */
package app.uikit.checkbox

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import cloud.pelroza.CheckboxOff20
import cloud.pelroza.CheckboxOn20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The default tints are read from `LocalCloudColors` at the call site, so a caller that passes its
 * own colors overrides the theme.
 */
@Composable
internal fun VkUiCheckboxIcon(
    checked: Boolean,
    activeColor: Color = LocalCloudColors.current.palette.active,
    inactiveColor: Color = LocalCloudColors.current.palette.inactive
) {
    Icon(
        imageVector = if (checked) {
            VkUiIcons.IconsHolder.CheckboxOn20
        } else {
            VkUiIcons.IconsHolder.CheckboxOff20
        },
        contentDescription = null,
        tint = if (checked) {
            activeColor
        } else {
            inactiveColor
        }
    )
}

@Composable
internal fun VkUiCompactNormalCheckboxWithTitle(
    checked: Boolean,
    onValueChange: (Boolean) -> Unit,
    title: String,
    activeColor: Color = LocalCloudColors.current.palette.active,
    inactiveColor: Color = LocalCloudColors.current.palette.inactive,
    paddingStart: Dp = 0.dp,
    modifier: Modifier = Modifier
) {
    // Because `toggleable` comes before `padding`, the padded area is also tappable.
    // `paddingStart` is applied as horizontal padding, so it pads both ends: 16.dp gives 16 dp
    // left and right plus 8 dp top and bottom.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = onValueChange
            )
            .padding(
                horizontal = paddingStart,
                vertical = 8.dp
            )
            .testTag(
                "VK_UI_COMPACT_CHECKBOX"
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        VkUiCheckboxIcon(
            checked = checked,
            activeColor = activeColor,
            inactiveColor = inactiveColor
        )

        Spacer(
            modifier = Modifier
                .width(12.dp)
        )

        // The title has its own test tag so tests can find the text apart from the row.
        Text(
            text = title,
            modifier = Modifier
                .testTag(
                    "VK_UI_COMPACT_CHECKBOX_TITLE"
                ),
            style = LocalCloudTextStyles.current.compact
        )
    }
}

/**
 * The call uses the fully qualified name so it targets the top-level function rather than this
 * same-named member. It renames `onCheckedChange` to `onValueChange` and `iconStartPadding` to
 * `paddingStart` on the way through.
 */
internal object VkUiCompactCheckboxes {
    @Composable
    fun VkUiCompactNormalCheckboxWithTitle(
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        title: String,
        iconStartPadding: Dp = 0.dp,
    ) = app.uikit.checkbox.VkUiCompactNormalCheckboxWithTitle(
        checked = checked,
        onValueChange = onCheckedChange,
        title = title,
        paddingStart = iconStartPadding,
    )
}
