/*
 * Renders a list of strings as a dropdown menu that is open only while the list has items, and
 * each row reports its own text when clicked. The caller owns the list: picking a row only calls
 * selectedString, so the menu closes only when the caller clears the items or handles
 * onDismissList.
 */
package auth.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import com.vk.mail.auth.impl.uikit.compose.dropdown.nopadding.DropdownMenuNoPaddingVertical
import dropdown.DropdownOptions
import semantics.testTagIf

@Composable
fun DropDownListVk(
    dropdownOptions: DropdownOptions,
    onDismissList: () -> Unit,
    selectedString: (String) -> Unit,
    modifier: Modifier = Modifier,
    testTagEnabled: Boolean = false,
    tag: String = "",
) {
    // The caller's modifier comes first, and the primary background is then added to the whole
    // menu.
    val backgroundModifier =
        modifier.background(VkTheme.colors.background.primary)
    // The popup is not focusable, so it does not take focus away from the content beneath it.
    DropdownMenuNoPaddingVertical(
        expanded = dropdownOptions.items.isNotEmpty(),
        onDismissRequest = onDismissList,
        true,
        modifier = backgroundModifier,
        offset = DpOffset(0.dp, 4.dp),
        popupProperties = PopupProperties(focusable = false),
    ) {
        // Every row gets the same full width, the same 44 dp height and the same test-tag
        // arguments.
        dropdownOptions.items.forEach { string ->

            val fillModifier = Modifier.fillMaxWidth().height(44.dp).testTagIf(testTagEnabled, tag)

            DropdownMenuItem(
                text = {
                    vkText(
                        string,
                        modifier = Modifier.wrapContentSize().align(Alignment.CenterHorizontally),
                        color = VkTheme.colors.text.primary,
                        style = VkTheme.typography.body,
                    )
                },
                onClick = {
                    selectedString(string)
                },
                modifier = fillModifier,
            )
        }
    }
}
