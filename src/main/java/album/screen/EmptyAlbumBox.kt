/*
 * Shows one centered message for an empty album, with its color and text style read from the cloud
 * theme's composition locals.
 */
package album.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

/**
 * The default modifier pads 16dp horizontally and 24dp vertically; passing any modifier replaces
 * that padding rather than adding to it.
 */
@Composable
fun EmptyAlbumBox(
    modifier: Modifier = Modifier.padding(16.dp, 24.dp),
    text: String
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // fillMaxWidth followed by wrapContentSize lets the text take only its own size while
        // being centered across the full width, and TextAlign.Center also centers each wrapped
        // line.
        Text(
            text,
            Modifier.fillMaxWidth().wrapContentSize(),
            color = LocalCloudColors.current.textColors.emptyState,
            style = LocalCloudTextStyles.current.body,
            textAlign = TextAlign.Center
        )
    }
}
