/*
 * Renders one string through vkText with theme defaults for colour, style and line limit. The text
 * wraps to its own width, is centred horizontally and is kept at least as tall as height.
 */
package emailtext

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import typography.TextDefaults
import colors.VkTextStyle

@Composable
internal fun EmailTextVk(
    text: String,
    modifier: Modifier = Modifier,
    height: Dp = 44.dp,
    color: Color = VkTheme.colors.text.primary(),
    style: VkTextStyle = VkTheme.typography.emailTextStyle(),
    maxLines: Int = TextDefaults.defaultMaxLines()
) {
    vkText(
        text,
        modifier = modifier
            .wrapContentWidth()
            .defaultMinSize(minHeight = height)
            .wrapContentWidth(Alignment.CenterHorizontally),
        color = color,
        style = style,
        maxLines = maxLines
    )
}
