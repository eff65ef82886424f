/*
 * Draws a full-screen empty state: an illustration above a title and a description, stacked and
 * centered both ways. Fixed test tags on the column and on each child let UI tests find every
 * part.
 */
package album.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import icons.IconResources
import theme.textstyles.LocalCloudTextStyles

@Composable
fun EmptyAlbumBoxNew(title: String, description: String) {
    // Arrangement.Center keeps the three children together in the middle of the available height
    // instead of spreading them out.
    Column(
        Modifier.fillMaxSize().testTag(
            "EMPTY_STATE_CENTER_COLUMN_ROOT_TEST_TAG"
        ), Arrangement.Center, Alignment.CenterHorizontally) {
        // The image is decorative, so its content description is null and accessibility services
        // skip it; it is sized to the full width.
        Image(
            painterResource(IconResources.emptyStateImage), null, Modifier.fillMaxWidth().testTag(
                "EMPTY_STATE_CENTER_IMAGE_TEST_TAG"
            )
        )
        Text(
            title,
            Modifier.padding(horizontal = 16.dp).testTag(
                "EMPTY_STATE_CENTER_TEXT_TITLE_TEST_TAG"
            ),
            style = LocalCloudTextStyles.current.title,
            textAlign = TextAlign.Center
        )
        // The description has wider side padding than the title (24dp against 16dp) and 12dp above
        // and below, which also puts a gap between it and the title.
        Text(
            description,
            Modifier.padding(horizontal = 24.dp, vertical = 12.dp).testTag(
                "EMPTY_STATE_CENTER_TEXT_DESCRIPTION_TEST_TAG"
            ),
            style = LocalCloudTextStyles.current.body,
            textAlign = TextAlign.Center
        )
    }
}
