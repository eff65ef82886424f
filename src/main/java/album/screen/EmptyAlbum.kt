/*
 * Draws a full-screen empty placeholder from three resource ids: an image, a title and a centered
 * description, stacked in a column that is centered on the screen. A fixed faces-tab heading is
 * drawn in the top-left corner of the same box whatever ids are passed. The column is laid over
 * the heading rather than placed below it.
 */
package album.screen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.textstyles.LocalCloudTextStyles

@Composable
fun EmptyAlbum(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // This heading always shows the faces tab label, 24dp from the left and 15dp from the top.
        Text(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = 24.dp,
                    top = 15.dp
                )
                .testTag("faces_grid_screen_title"),
            text = stringResource(id = localization.string.gallery_tab_faces),
            style = LocalCloudTextStyles.current.screenTitle(),
        )
        // The column fills the whole box, so vertical centering is measured against the full
        // screen, not the space under the heading.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 30dp vertical padding plus the 32dp spacer below leave 62dp between the drawn
            // image and the title.
            Image(
                modifier = Modifier
                    .testTag("empty-state-placeholder")
                    .padding(vertical = 30.dp),
                painter = painterResource(iconRes),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(32.dp))

            Text(
                text = stringResource(titleRes),
                style = LocalCloudTextStyles.current.headline
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = stringResource(descriptionRes),
                style = LocalCloudTextStyles.current.body,
                textAlign = TextAlign.Center
            )

            // The trailing 20dp counts toward the centered height, so the visible content sits
            // 10dp above the exact center.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
