/*
 * Draws a promo sheet: an outer Column with rounded top corners and the infoblock background holds
 * a full-width image, then an inset column with a title, a description and two full-width buttons.
 * The caller supplies both click callbacks and nothing is remembered here, so strings, styles and
 * colors are read again on each recomposition. Every visible element carries a testTag so UI tests
 * can find it.
 */
package ui.promo

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import team.vk.cloud.albums.ui.R
import theme.textstyles.LocalCloudTextStyles

/**
 * Used as the radius of the sheet's top corners, not as padding.
 */
private val ContentPadding = 20.dp
/**
 * Used as the inner column's horizontal padding, 24dp on each side.
 */
private val TitleTopPadding = 24.dp

@Composable
fun TripsPromoSheet(
    onCtaClick: () -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its settings wrap the whole chain. clip precedes
    // background, so the fill follows the rounded corners. navigationBarsPadding comes after
    // background, so the fill also covers the navigation bar area while the children sit above it.
    Column(
        modifier = modifier
            .testTag("trips_promo")
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = ContentPadding, topEnd = ContentPadding))
            .background(LocalCloudColors.current.infoblock.background)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative;
        // FillWidth scales it to the sheet width and keeps its aspect ratio for the height.
        Image(
            painter = painterResource(R.drawable.trips_promo),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier.padding(horizontal = TitleTopPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.trips_promo_title),
                style = LocalCloudTextStyles.current.title,
                modifier = Modifier.testTag("trips_promo_title"),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.trips_promo_description),
                style = LocalCloudTextStyles.current.description,
                modifier = Modifier.testTag("trips_promo_description"),
            )
            // Vertical spacing runs 8dp after the title, 16dp before the first button, 8dp between
            // the buttons and 16dp at the bottom.
            Spacer(modifier = Modifier.height(16.dp))
            CloudLargeTextButton(
                text = stringResource(R.string.trips_promo_cta),
                onClick = onCtaClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("trips_promo_cta"),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only the dismiss button sets colors, using the secondary appearance; the CTA keeps
            // CloudLargeTextButton's default colors.
            CloudLargeTextButton(
                text = stringResource(R.string.trips_promo_dismiss),
                onClick = onDismissClick,
                colors = CloudButtonAppearance.secondary(),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("trips_promo_dismiss"),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
