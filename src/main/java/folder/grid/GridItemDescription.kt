/*
 * Renders a description as one centered line of secondary-colored caption text. The text fills the
 * available width and ends with an ellipsis when it is too long.
 */
package folder.grid

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

@Composable
internal fun GridItemDescription(
    description: String,
    modifier: Modifier = Modifier,
) {
    // The theme's caption style is copied with the weight forced to Normal, whatever weight the
    // theme defines.
    val style = LocalCloudTextStyles.current.caption.copy(
        fontWeight = FontWeight.Normal,
    )
    Text(
        text = description,
        modifier = modifier
            .fillMaxWidth()
            .testTag("cloud_files_grid_item_description"),
        color = LocalCloudColors.current.text.secondary,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}
