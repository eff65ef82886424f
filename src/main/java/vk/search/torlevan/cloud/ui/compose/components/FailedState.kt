/*
 * Shows a full-screen, centred failure message: an image above a title and a subtitle, all taken
 * from resources. It takes no parameters and keeps no state, so the caller decides when to show
 * it. The column carries a test tag so UI tests can find this state.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import theme.textstyles.LocalCloudTextStyles as localCloudTextStyles

@Composable
fun FailedState() {
    // Because of fillMaxSize and Arrangement.Center, the group is centred vertically in the space
    // the parent gives. The 30dp top padding has no bottom match, so the centre moves about 15dp
    // below the true middle.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 24.dp, top = 30.dp, end = 24.dp)
            .testTag("FailedStateTag"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .padding(bottom = 46.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The 46dp bottom padding on the wrapping Box sets the gap between the image and the
            // title.
            Image(
                painter = painterResource(Drawables.failedStateImage),
                contentDescription = stringResource(FilterLabels.failedStateImageDescription),
                contentScale = ContentScale.Crop,
            )
        }
        // The centre alignment is copied onto the shared theme style, so a title that wraps stays
        // centred. The 12dp bottom padding sets its gap from the subtitle.
        Text(
            text = stringResource(FilterLabels.failedStateTitle),
            modifier = Modifier
                .padding(bottom = 12.dp),
            style = localCloudTextStyles.current.title.copy(
                textAlign = TextAlign.Center,
            ),
        )
        Text(
            text = stringResource(FilterLabels.failedStateSubtitle),
            style = localCloudTextStyles.current.body.copy(
                textAlign = TextAlign.Center,
            ),
        )
    }
}
