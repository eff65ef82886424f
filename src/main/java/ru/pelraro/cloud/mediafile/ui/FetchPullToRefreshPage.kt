package ru.pelraro.cloud.mediafile.ui

import ru.pelraro.cloud.mediafile.model.GridItem

/**
 * Passes true to fetchGridElements, unlike requestListPage, which passes false.
 */
private suspend fun fetchPullToRefreshPage(viewModel: FileGridViewModelImpl): Result<Ql.c_2<GridItem>> =
    viewModel.dependencies.fetchGridElements(viewModel.snapshotContext, true)
