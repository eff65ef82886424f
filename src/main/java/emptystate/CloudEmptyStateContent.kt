/*
 * Renders an empty-state screen as one centered vertical column: a decorative image in all the
 * height left over, then a centered title, a centered description, and finally the caller's
 * content, such as buttons. Colors and text styles are read from LocalCloudColors and
 * LocalCloudTextStyles, so the composable must run where those locals are provided. The root and
 * each fixed element carry a test tag.
 */
package emptystate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import uikit.R

/**
 * Generic content for cloud empty state screens.
 * It includes large background image, title, description and buttons block
 * which will be placed inside column after description.
 *
 * Usage example:
 * CloudEmptyStateContent(
 *    imageId = R.drawable.ic_image,
 *    titleId = R.string.title,
 *    descriptionId = R.string.description
 * ) {
 *    CloudPrimaryButton(
 *        text = stringResource(R.string.button_text) {
 *            ...
 *        }
 *        CloudSecondaryButton(
 *        ...
 *    )
 * }
 */
const val CLOUD_EMPTY_STATE_SCREEN_TAG = "CLOUD_EMPTY_STATE_SCREEN_TAG"
/**
 * Tag strings passed to testTag below; a node lookup by tag must use exactly these values.
 */
const val CLOUD_EMPTY_STATE_SCREEN_IMAGE_TAG = "CLOUD_EMPTY_STATE_SCREEN_IMAGE_TAG"
const val CLOUD_EMPTY_STATE_SCREEN_TITLE_TAG = "CLOUD_EMPTY_STATE_SCREEN_TITLE_TAG"
const val CLOUD_EMPTY_STATE_SCREEN_DESC_TAG = "CLOUD_EMPTY_STATE_SCREEN_DESC_TAG"

/**
 * The caller's modifier comes before background, so caller padding lies outside the painted
 * background.
 */
@Suppress("LongMethod")
@Composable
fun CloudEmptyStateContent(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = Column(
    modifier = modifier
        .background(LocalCloudColors.current.background.primary)
        .testTag(CLOUD_EMPTY_STATE_SCREEN_TAG),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // As the only weighted child, this box takes whatever height the title, description and
    // content leave, and centers the image in it, which keeps the text and buttons at their
    // natural height near the bottom.
    Box(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription makes the image decorative for accessibility; Fit scales it
        // within the fixed resource height and the 24dp-inset width without cropping.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.empty_state_image_height))
                .testTag(CLOUD_EMPTY_STATE_SCREEN_IMAGE_TAG),
            contentScale = ContentScale.Fit
        )
    }
    Text(
        text = stringResource(id = titleRes),
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .testTag(CLOUD_EMPTY_STATE_SCREEN_TITLE_TAG),
        textAlign = TextAlign.Center,
        style = LocalCloudTextStyles.current.title
    )
    // The top 12dp separates the description from the title and the bottom 16dp sets it off from
    // the content that follows.
    Text(
        text = stringResource(id = descriptionRes),
        modifier = Modifier
            .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 16.dp)
            .fillMaxWidth()
            .testTag(CLOUD_EMPTY_STATE_SCREEN_DESC_TAG),
        textAlign = TextAlign.Center,
        style = LocalCloudTextStyles.current.body
    )
    // The content lambda has no ColumnScope receiver, so its children stack in this column,
    // centered horizontally, but cannot use weight; no spacing is added around them.
    content()
}
