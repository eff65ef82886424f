/*
 * Builds a centred title block for album cards. It is a column holding a row with the optional
 * icon and the title, then an optional subtitle underneath. The caller's modifier is applied to
 * the inner row rather than the column.
 */
package team.vk.cloud.albums.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.branetix.icons.TwoSmiles16
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Centred album title that always reserves two lines of height, so stacked cards line up whatever
 * the text length. The default color reads the current cloud palette at the call site. An optional
 * subtitle goes below in one line.
 */
@Composable
internal fun StackStyleTitle(
    modifier: Modifier = Modifier,
    text: String,
    showIcon: Boolean = false,
    color: Color = LocalCloudColors.current.text.primary,
    subtitle: String? = null,
    titleFontWeight: FontWeight? = null,
) {
    // The column takes no modifier, so padding, size or click handling passed by the caller covers
    // only the title row, never the subtitle below it.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The 8dp padding applies on every side. This differs from AlbumTitle's uneven start, end
        // and bottom padding.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showIcon) {
                Icon(
                    VkUiIcons.Outlined.TwoSmiles16,
                    contentDescription = null,
                    tint = color
                )
                Spacer(Modifier.width(6.dp))
            }

            // minLines and maxLines are both 2, and the line height is forced to 24sp. The text
            // area is therefore always about 48sp tall plus the row's padding, whether the title
            // is one word or three lines long. A null titleFontWeight keeps the weight from the
            // title style. Centre alignment matters once the text wraps.
            Text(
                text = text,
                modifier = Modifier.testTag("album_card_item_title"),
                color = color,
                fontWeight = titleFontWeight,
                textAlign = TextAlign.Center ,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = LocalCloudTextStyles.current.title.copy(
                    lineHeight = 24.sp
                )
            )
        }
        // Null and "" are both skipped, so an empty subtitle adds no blank line. The check also
        // lets the compiler treat subtitle as a non-null String in the call below.
        if (!subtitle.isNullOrEmpty()) {
            // The subtitle shares the title's color but uses the subhead style. It is cut to one
            // line with an ellipsis and has no test tag.
            Text(
                text = subtitle,
                color = color,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalCloudTextStyles.current.subhead,
            )
        }
    }
}
