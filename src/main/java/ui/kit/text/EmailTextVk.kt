/*
 * Draws a single text line with VK theme defaults, guaranteeing a minimum height and centring the
 * text vertically inside it.
 */
package ui.kit.text

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme

@Composable
fun EmailTextVk(
    text: String,
    modifier: Modifier = Modifier,
    height: Dp = 44.dp,
    textColor: Color = VkTheme.colors.text.primary,
    textStyle: TextStyle = VkTheme.typography.paragraphNormal.textStyle,
    alignment: TextAlign = TextAlign.Start,
    fontWeight: FontWeight? = null
) {
    // The first wrapContentHeight clears any incoming minimum, so defaultMinSize can apply the
    // height floor; the last wrapContentHeight then centres shorter text, e.g. 20dp-tall text in
    // the 44dp default sits 12dp from top and bottom.
    Text(
        text = text,
        modifier = modifier.wrapContentHeight().defaultMinSize(minHeight = height).wrapContentHeight(align = Alignment.CenterVertically),
        color = textColor,
        fontWeight = fontWeight,
        textAlign = alignment,
        style = textStyle
    )
}
