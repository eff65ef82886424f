/*
 * Shows the fast login button's label in the theme's contrast color and button style, choosing a
 * label that includes the given text when that text is not blank.
 */
package fastlogin.nodes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.vk.core.compose.component.defaults.button
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import app.theme.ThemeIds

@Composable
fun VkFastLoginText(
    modifier: Modifier = Modifier,
    text: String = "",
) {
    val context = LocalContext.current
    val buttonLabel = remember(text) {
        // Blank or whitespace-only text selects the generic label; otherwise the text fills the
        // format argument of the label with a name.
        if (text.isBlank()) {
            context.getString(ThemeIds.fastLoginLabel)
        } else context.getString(ThemeIds.fastLoginLabelWithName, text)
    }
    vkText(
        text = buttonLabel,
        modifier = modifier,
        color = VkTheme.colors.text.contrast(),
        textStyle = VkTheme.typography.button()
    )
}
