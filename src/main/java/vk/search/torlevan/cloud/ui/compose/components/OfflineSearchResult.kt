/*
 * Shows a dismissible offline notice card among search results, with an icon, a one-line title, a
 * two-line subtitle and a close button that calls onCloseClicked. Only the card's outer margins
 * depend on viewState: the top gap depends on the first item, and the bottom gap depends on the
 * result kind. Test tags on the row and on both texts let UI tests locate them.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme2.localSearchColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import search.filters2.SearchResultsState
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import androidx.compose.foundation.shape.RoundedCornerShape
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
internal fun OfflineSearchResult(
    onCloseClicked: () -> Unit,
    viewState: SearchResultsState,
) {
    // 首 is the top margin. It is 0.dp when the first item is a SearchResultTitle and 16.dp
    // otherwise, which includes an empty list. The isNotEmpty check runs before indexing, so an
    // empty list never reaches items[0].
    val 首 = if (viewState.items.isNotEmpty() &&
        viewState.items[0] is SearchResultUi.SearchResultTitle
    ) {
        0.dp
    } else {
        16.dp
    }
    // Only a Success whose resultType is FULL drops the bottom gap; every other state,
    // including partial results, keeps 16.dp below the card.
    val isFullResult = viewState is SearchResultsState.Success &&
        viewState.resultType == SearchResultType.FULL
    val bottom = if (isFullResult) 0.dp else 16.dp

    // Padding comes before background, so the margins stay outside the rounded card instead of
    // being tinted with the secondary background colour.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 首, end = 16.dp, bottom = bottom)
            .background(
                localSearchColors.current.background.colorBackgroundSecondary,
                RoundedCornerShape(16.dp),
            )
            .testTag("OfflineItem"),
        horizontalArrangement = Arrangement.Start,
    ) {
        // The image has no end padding, so the Column's 12dp horizontal padding supplies the gap
        // between icon and text.
        Image(
            painter = painterResource(Drawables.offlineIcon),
            contentDescription = stringResource(FilterLabels.offlineTitle),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        )
        // weight(1f) gives the texts whatever width the icon and close button leave. Long strings
        // then ellipsize instead of pushing the button out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp, vertical = 16.dp),
        ) {
            Text(
                text = stringResource(FilterLabels.offlineTitle),
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .testTag("OfflineItemTitle"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalCloudTextStyles.current.title,
            )
            // The body style is copied with a smaller 14sp size and an 18sp line height, and it
            // keeps all its other attributes.
            Text(
                text = stringResource(FilterLabels.offlineSubtitle),
                modifier = Modifier.testTag("OfflineItemSubtitle"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalCloudTextStyles.current.body.copy(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                ),
            )
        }
        // size is applied before padding, so the 16dp top and end insets are taken out of the 36dp
        // box rather than added to it. Alignment.Top pins the button to the row's top edge even
        // when the subtitle makes the row taller.
        IconButton(
            onClick = { onCloseClicked() },
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = localSearchColors.current.icon.secondary,
            ),
            modifier = Modifier
                .size(36.dp)
                .align(Alignment.Top)
                .padding(top = 16.dp, end = 16.dp),
            content = OfflineSearchResultSingletons.offlineIcon,
        )
    }
}
