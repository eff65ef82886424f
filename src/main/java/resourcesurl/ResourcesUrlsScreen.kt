/*
 * Shows a form for choosing a build environment and, for two of the environments, a numeric stand
 * version, then passes both to onApply when Ok is pressed. The screen keeps its own state in three
 * remembered values seeded from the parameters. The generic dropdown helper holds no state and
 * reports selection and open/close changes back through callbacks, so the screen owns the expanded
 * flag. Cancel calls onClose without passing any values.
 */
package resourcesurl

import theme2.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes

@Composable
fun ResourcesUrlsScreen(
    buildType: BuildTypes,
    versionCode: Int,
    onClose: () -> Unit,
    onApply: (BuildTypes, Int) -> Unit
) {

    // remember has no keys, so buildType is read only on first composition; a later change to the
    // parameter does not reset the selection while this stays composed.
    var selectedBuildType by remember {
        mutableStateOf(buildType)
    }

    // Held as a String so the field can be shown empty; it becomes an Int again only when Ok is
    // pressed.
    var version by remember {
        mutableStateOf(versionCode.toString())
    }

    var stateExpanded by remember {
        mutableStateOf(false)
    }

    AppTheme {
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .padding(8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Выберите окружение", style = LocalCloudTextStyles.current.headline)
            Spacer(modifier = Modifier.height(4.dp))
            // onSelect both stores the item and collapses the menu, because DropdownItemsMenu does
            // not close itself when an item is clicked.
            DropdownItemsMenu(
                expanded = stateExpanded,
                items = BuildTypes.values().toList(),
                selected = selectedBuildType,
                onSelect = {
                    selectedBuildType = it
                    stateExpanded = false
                },
                onExpandedChange = {
                    stateExpanded = it
                },
                getLabel = {
                    it.displayName
                }
            )
            // The version field appears only for DEV and MINI_MAIL. For any other type the last
            // version value is kept hidden and is still sent to onApply.
            if (selectedBuildType == BuildTypes.DEV || selectedBuildType == BuildTypes.MINI_MAIL) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = "Выберите дев стенд")
                // Examples of the filter: "12a" parses to null and becomes "1"; "007" becomes "7",
                // dropping leading zeros; a number beyond Int range also fails to parse and
                // becomes "1".
                TextField(
                    value = version,
                    onValueChange = { text ->
                        // A blank value is kept so the field can be cleared; anything non-numeric becomes 1
                        version = if (text.isBlank()) text else (text.toIntOrNull() ?: 1).toString()
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "После нажатия на Ок, приложение будет перезапущено!",
                style = LocalCloudTextStyles.current.caption.copy(color = LocalCloudColors.current.text.warning)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = { onClose() },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("Отмена")
                }
                // A blank field reaches this point as an empty string, fails toIntOrNull, and is
                // sent as 1.
                Button(
                    onClick = {
                        onApply(
                            selectedBuildType,
                            version.toIntOrNull() ?: 1
                        )
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("Ок")
                }
            }
        }
    }
}

/**
 * Generic dropdown with no state of its own: the caller supplies expanded and selected and updates
 * them from the callbacks. getLabel supplies both the field text and each menu row's text.
 */
@Composable
private fun <T> DropdownItemsMenu(
    expanded: Boolean,
    items: List<T>,
    selected: T,
    onSelect: (T) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    getLabel: (T) -> String
) {
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { onExpandedChange(!expanded) },
        modifier = Modifier.fillMaxWidth()
    ) {
        // Read-only display of the selected label; the no-op onValueChange is enough because
        // readOnly blocks typing.
        TextField(
            value = getLabel(selected),
            modifier = Modifier.fillMaxWidth(),
            onValueChange = {},
            readOnly = true,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            }
        )

        // Called through the ExposedDropdownMenuBox scope; an outside tap or back press closes the
        // menu via onExpandedChange(false).
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { onExpandedChange(false) },
            modifier = Modifier.fillMaxWidth()
        ) {
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    onSelect(item)
                }) {
                    Text(text = getLabel(item))
                }
            }
        }
    }
}
