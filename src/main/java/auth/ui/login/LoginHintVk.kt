/*
 * Draws text through vkText with the theme's hint colour, always fixed, while style and alignment
 * default to the hint typography and TextDefaults.
 */
package auth.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import colors.VkTextStyle
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import text.TextDefaults

@Composable
@NonRestartableComposable
fun LoginHintVk(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: Int = TextDefaults.textAlign,
    style: VkTextStyle = VkTheme.typography.hint
) {
    // Callers can override style and alignment but not the colour, which always comes from
    // VkTheme.colors.text.hint.
    vkText(
        text = text,
        modifier = modifier,
        style = style,
        textAlign = textAlign,
        color = VkTheme.colors.text.hint
    )
}
