package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * A result row still loading: the shimmer of one result row (picture and title placeholders).
 */
@Composable
internal fun ShimmerItem(item: SearchResultUi) {
    ObjectShimmer()
}

/**
 * An empty cell that only takes its place in the grid, like the search placeholder layout.
 */
@Composable
internal fun PlaceholderItem() {
    Box(modifier = Modifier.fillMaxWidth())
}
