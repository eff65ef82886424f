package team.vk.cloud.albums.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.unit.dp
import app.branetix.icons.TwoSmiles16
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Start-aligned title drawn inside a square cover (bottom-start), with an optional shared mark and a
 * one-line subtitle under it; padding, line limit and subtitle weight come from AlbumCardRedesignStyle.
 */
@Composable
internal fun SquareStyleTitle(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color,
    isShared: Boolean = false,
    subtitle: String? = null,
    titleMaxLines: Int = 2,
    titlePadding: PaddingValues = PaddingValues(start = 12.dp, end = 10.dp, bottom = 10.dp),
    subtitleFontWeight: FontWeight? = null,
    titleFontWeight: FontWeight? = null,
) {
    Column(modifier = modifier.fillMaxWidth().padding(titlePadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (isShared) {
                Icon(VkUiIcons.Outlined.TwoSmiles16, contentDescription = null, tint = titleColor)
                Spacer(Modifier.width(6.dp))
            }
            Text(
                text = title,
                modifier = Modifier.testTag("album_card_item_title"),
                color = titleColor,
                fontWeight = titleFontWeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleMaxLines,
                style = LocalCloudTextStyles.current.title,
            )
        }
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                color = titleColor,
                fontWeight = subtitleFontWeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalCloudTextStyles.current.subhead,
            )
        }
    }
}
