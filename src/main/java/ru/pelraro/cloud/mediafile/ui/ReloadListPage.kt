/*
 * Loads grid elements for the view model's snapshot context and returns the dependency's result
 * unchanged.
 */
package ru.pelraro.cloud.mediafile.ui

import kotlinx.collections.immutable.ImmutableList
import ru.pelraro.cloud.mediafile.model.GridItem

private suspend fun reloadListPage(viewModel: FileGridViewModelImpl): Result<ImmutableList<GridItem>> =
    viewModel.dependencies.loadGridElements(viewModel.snapshotContext)
