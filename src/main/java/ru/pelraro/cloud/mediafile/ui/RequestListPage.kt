/*
 * Fetches grid elements with the flag false and, on success, pairs the list with a selection built
 * from any preselected node ids.
 */
package ru.pelraro.cloud.mediafile.ui

import ru.pelraro.cloud.mediafile.ui.FileGridViewModelImpl.RequestResult

private suspend fun requestListPage(viewModel: FileGridViewModelImpl): Result<RequestResult> =
    viewModel.dependencies.fetchGridElements(viewModel.snapshotContext, false).fold(
        onSuccess = { list ->
            val preselectedNodeIds = viewModel.preselectedNodeIds
            val selection =
                if (preselectedNodeIds.isNotEmpty()) {
                    // The selection is built only when preselected ids exist; otherwise the result
                    // carries null, and a failed fetch is passed on as the same failure.
                    viewModel.buildSelection(list, preselectedNodeIds)
                } else {
                    null
                }
            Result.success(RequestResult(list, selection))
        },
        onFailure = { Result.failure(it) },
    )
