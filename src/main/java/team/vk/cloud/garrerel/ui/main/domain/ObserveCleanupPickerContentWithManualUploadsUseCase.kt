/*
 * Builds the picker's file list by joining the feature's auto-scanned content with queued manual
 * uploads, dropping manual duplicates, re-sorting by the chosen option and wrapping the result as
 * Empty or Content with the file count and total size.
 */
package team.vk.cloud.garrerel.ui.main.domain

import cleanup.CleanupFilesState
import coroutinesdi.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import team.vk.cloud.garrerel.CloudGarreRelFeature
import team.vk.cloud.garrerel.entity.PickerSortOption
import cloud.zallario.ManualUploadQueue

/**
 * Контент picker-а с merge: авто-файлы из [CloudGarreRelFeature] + ручные выгрузки
 * из [ManualUploadQueue]. Дедуп-ключ `(mimeType, mediaId)` — если файл уже есть в авто-списке,
 * его ручная запись пропускается.
 */
class ObserveCleanupPickerContentWithManualUploadsUseCase @Inject constructor(
    private val cloudGarreRelFeature: CloudGarreRelFeature,
    private val manualUploadCleanupDataSource: ManualUploadQueue,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * The result emits only after the auto state, the manual queue and the sort flow have each
     * emitted once, as combine requires; after that, any new value from one of them recomputes the
     * whole list.
     */
    fun observe(sortFlow: Flow<PickerSortOption>): Flow<CleanupFilesState> {
        val autoStateFlow = cloudGarreRelFeature.observeSortedCleanupContent(sortFlow)
        return combine(
            autoStateFlow,
            manualUploadCleanupDataSource.items,
            sortFlow.distinctUntilChanged(),
        ) { autoState, manualItems, sort ->
            val autoFiles = autoState.stateFiles()
            // If the manual queue is empty the auto list is used as it is; manual entries repeated
            // within the queue are also dropped.
            val merged = mergeFiles(autoFiles, manualItems)
            if (merged.isEmpty()) {
                CleanupFilesState.Empty
            } else {
                // The list is sorted again because manual files are appended after the auto files;
                // for example, with NEW_FIRST a manual file modified later than every auto file
                // moves to the front.
                val sorted = merged.sortedWith(sort.sortComparator())
                CleanupFilesState.Content(sorted.summarize())
            }
        }.distinctUntilChanged().flowOn(ioDispatcher)
    }
}
