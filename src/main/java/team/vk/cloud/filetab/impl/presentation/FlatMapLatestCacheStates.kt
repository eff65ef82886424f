/*
 * Forwards every path and cache-state pair for one folder to the collector, observing that folder
 * through the view model's item-list use case.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.CacheState
import app.filetab2.Path2.FolderPath
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun flatMapLatestCacheStates(
    viewModel: CloudFilesViewModel,
    collector: FlowCollector<Pair<FolderPath, CacheState>>,
    key: FolderPath,
) {
    // Suspends until the folder observation completes or the caller is cancelled.
    collector.emitAll(
        flow =
            StateSourceFlow(
                flow = viewModel.getCloudItemListUseCase.observeFolder(key),
                folderPath = key,
            ),
    )
}
