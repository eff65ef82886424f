/*
 * Lays out three radio buttons for the system, light and night themes and keeps the chosen one in
 * remembered state. Each button's click goes through one shared selector, which updates that state
 * and notifies the caller only when the choice differs from the current one.
 */
package obvomex

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.branetix.icons.Moon28
import app.branetix.icons.Smartphone28
import app.branetix.icons.Sun28
import ui.components.radiobutton.CloudRadioButton
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.config.ThemeEditor.Theme
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Composable
fun RadioGroup(
    initialSelected: Theme,
    onClickCallback: (Theme) -> Unit
) {
    // This state is seeded once, so while this composable stays in composition, a different
    // initialSelected passed later does not reset the selection.
    val selected = remember { mutableStateOf(initialSelected) }

    // Reports only actual changes of the selection
    val selectTheme: (Theme) -> Unit = { newTheme ->
        if (selected.value != newTheme) {
            // The state is set before the callback, so the check mark moves whatever the callback
            // does. For example, with LIGHT selected, tapping Sun changes nothing, while tapping
            // Moon sets NIGHT and calls onClickCallback(NIGHT).
            selected.value = newTheme
            onClickCallback(newTheme)
        }
    }

    val selectSystemTheme: () -> Unit = {
        selectTheme(Theme.SYSTEM)
    }

    val selectLightTheme: () -> Unit = {
        selectTheme(Theme.LIGHT)
    }

    val selectNightTheme: () -> Unit = {
        selectTheme(Theme.NIGHT)
    }
    Row {
        // Equal weights split the width left after the two 8dp spacers evenly among the three
        // buttons.
        CloudRadioButton(
            icon = VkUiIcons.Outlined.Smartphone28,
            text = stringResource(id = R.string.system_theme),
            checked = selected.value == Theme.SYSTEM,
            modifier = Modifier.wrapContentHeight().weight(0.33f),
            onClick = selectSystemTheme
        )
        Spacer(modifier = Modifier.width(8.dp))
        CloudRadioButton(
            icon = VkUiIcons.Outlined.Sun28,
            text = stringResource(id = R.string.light_theme),
            checked = selected.value == Theme.LIGHT,
            modifier = Modifier.wrapContentHeight().weight(0.33f),
            onClick = selectLightTheme
        )
        Spacer(modifier = Modifier.width(8.dp))
        CloudRadioButton(
            icon = VkUiIcons.Outlined.Moon28,
            text = stringResource(id = R.string.night_theme),
            checked = selected.value == Theme.NIGHT,
            modifier = Modifier.wrapContentHeight().weight(0.33f),
            onClick = selectNightTheme
        )
    }
}
