/*
 * Shows a pull-to-refresh screen for a request that returned nothing, choosing between an error
 * layout and a custom no-results layout by the isError flag. Both branches use the same title and
 * subtitle strings; only the visuals and layout differ. Pulling to refresh hands control back to
 * the caller through updateRequestResults.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resourceids.ResourceIds
import app.ui.theme3.LocalCloudTextStyles
import emptystate.emptyStateScreenContentCenterNoButton
import icons.IconResources
import typography.TextDefaults

/**
 * Holds no state of its own: the caller supplies isError and decides what a refresh does.
 */
@Composable
public fun EmptyState(
    isError: Boolean,
    updateRequestResults: (Boolean) -> Unit
) {

    // The refresh callback always passes false, whichever branch is showing.
    PullRefreshBox(
        onRefresh = { updateRequestResults(false) }
    ) {
        if (isError) {
            // The error branch reuses the no-results title and subtitle, showing only a different
            // icon and no action button.
            emptyStateScreenContentCenterNoButton(
                icon = IconResources.errorIcon,
                title = stringResource(ResourceIds.FilterLabels.noResultsTitle),
                description = stringResource(ResourceIds.FilterLabels.noResultsSubtitle)
            )
        } else {
            // The test tag is set only on this branch, so UI tests can tell the no-results layout
            // apart from the error layout. verticalScroll lets the column scroll when its content
            // is taller than the space given.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 30.dp, end = 24.dp)
                    .testTag("NoResultsStateTag")
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box(
                    modifier = Modifier.padding(bottom = 46.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // ContentScale.Fit keeps the image's aspect ratio while fitting it inside its
                    // bounds.
                    Image(
                        painter = painterResource(ResourceIds.Drawables.noResultsImage),
                        contentDescription = stringResource(ResourceIds.FilterLabels.noResultsDescription),
                        contentScale = ContentScale.Fit,
                    )
                }

                // copy keeps the theme style and overrides only the text alignment.
                Text(
                    text = stringResource(ResourceIds.FilterLabels.noResultsTitle),
                    style = LocalCloudTextStyles.current.title.copy(
                        textAlign = TextDefaults.align()
                    ),
                    modifier = Modifier.padding(bottom = 12.dp)
                )

                Text(
                    text = stringResource(ResourceIds.FilterLabels.noResultsSubtitle),
                    style = LocalCloudTextStyles.current.body.copy(
                        textAlign = TextDefaults.align()
                    )
                )
            }
        }
    }

}
