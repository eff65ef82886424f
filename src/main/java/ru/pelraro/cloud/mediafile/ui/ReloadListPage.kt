package ru.pelraro.cloud.mediafile.ui

import ru.pelraro.cloud.mediafile.model.GridItem

/**
 * Uses loadGridElements rather than fetchGridElements, with the same snapshot context.
 */
private suspend fun reloadListPage(viewModel: FileGridViewModelImpl): Result<Ql.c_2<GridItem>> =
    viewModel.dependencies.loadGridElements(viewModel.snapshotContext)
