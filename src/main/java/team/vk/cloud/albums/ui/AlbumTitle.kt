/*
 * Renders a start-aligned album title row: an optional icon followed by text that is cut off with
 * an ellipsis after two lines.
 */
package team.vk.cloud.albums.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.branetix.icons.TwoSmiles16
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The color default is read from the cloud palette when the caller composes. Compose text requires
 * 1 ≤ minLines ≤ maxLines, and maxLines is fixed at 2 here, so only 1 or 2 work. With the default
 * 1 the row's height follows the text; 2 reserves two lines even for short titles.
 */
@Composable
internal fun AlbumTitle(
    modifier: Modifier = Modifier,
    text: String,
    showIcon: Boolean = false,
    color: Color = LocalCloudColors.current.text.primary,
    minLines:Int = 1
) {
    // Padding is uneven: 16dp at the start, 12dp at the end and bottom, and none on top. Callers
    // must supply any top spacing themselves.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer sits inside the same branch as the icon, so a hidden icon leaves no 6dp gap
        // before the text.
        if (showIcon) {
            Icon(
                VkUiIcons.Outlined.TwoSmiles16,
                contentDescription = null,
                tint = color
            )
            Spacer(Modifier.width(6.dp))
        }

        // This test tag is also used by StackStyleTitle, so UI tests find either title variant
        // with one lookup.
        Text(
            text = text,
            modifier = Modifier.testTag("album_card_item_title"),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = minLines,
            style = LocalCloudTextStyles.current.title
        )
    }
}
