/*
 * Fetches grid elements for the view model's snapshot context, passing true where the first-page
 * request passes false.
 */
package ru.pelraro.cloud.mediafile.ui

import kotlinx.collections.immutable.ImmutableList
import ru.pelraro.cloud.mediafile.model.GridItem

private suspend fun fetchPullToRefreshPage(viewModel: FileGridViewModelImpl): Result<ImmutableList<GridItem>> =
    viewModel.dependencies.fetchGridElements(viewModel.snapshotContext, true)
