/*
 * Turns the data source's stream of uploaded files into UI states: a cleanup summary split into
 * images and all other files, and a picker list sorted by a chosen option. Both flows read the
 * same observeUploadedFiles stream and build FilesToCleanupInfo through createSummary, which
 * counts the files and sums their sizes with FileSizeCalculator. Partitioning, sorting and
 * summarising run on the IO dispatcher through flowOn.
 */
package team.vk.cloud.garrerel.domain

import cleanup.CleanupState
import cleanup.FilesToCleanupInfo
import cleanup.CleanupFilesState
import cleanup.UploadedFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import media.type.MediaType2 as MediaType
import kotlinx.collections.immutable.toImmutableList
import team.vk.cloud.garrerel.data.UploadedFilesDataSource
import team.vk.cloud.garrerel.entity.PickerSortOption

class ObserveCleanupContentUseCase(
    private val filesCleanupRepository: UploadedFilesDataSource,
    private val getUploadedFilesSizeUseCase: FileSizeCalculator = FileSizeCalculator(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private fun createSummary(uploadedFiles: List<UploadedFile>): FilesToCleanupInfo {
        return FilesToCleanupInfo(
            filesCount = uploadedFiles.size,
            totalSize = getUploadedFilesSizeUseCase.sumFileSizes(uploadedFiles),
            files = uploadedFiles.toImmutableList()
        )
    }

    /**
     * The when is used as an expression, so every PickerSortOption must map to a comparator here
     * or the code will not compile.
     */
    private fun createComparator(sortOption: PickerSortOption): Comparator<UploadedFile> = when (sortOption) {
        PickerSortOption.NEW_FIRST -> NewFirstComparator()
        PickerSortOption.OLD_FIRST -> OldFirstComparator()
        PickerSortOption.HEAVY_FIRST -> HeavyFirstComparator()
    }

    fun observeContent(): Flow<CleanupState> =
        filesCleanupRepository.observeUploadedFiles()
            .map { files ->
                val partition = files.partition { mediaItem ->
                    mediaItem.mimeType == MediaType.Image
                }
                // Every file whose mimeType is not MediaType.Image ends up in the video list.
                val videoList = partition.second
                val imageList = partition.first
                // Empty is emitted only when the stream delivers no files at all; if either list
                // has files, Content carries both summaries, so one of them may have zero files.
                if (videoList.isEmpty() && imageList.isEmpty()) return@map CleanupState.Empty

                return@map CleanupState.Content(
                    videos = createSummary(videoList),
                    images = createSummary(imageList)
                )
            }
            .flowOn(ioDispatcher)

    /**
     * Nothing is emitted until both flows have produced a value; after that, a new file list or a
     * changed sort option re-sorts the whole list.
     */
    fun observePickerContent(sortFlow: Flow<PickerSortOption>): Flow<CleanupFilesState> =
        combine(
            filesCleanupRepository.observeUploadedFiles(),
            sortFlow.distinctUntilChanged()
        ) { files, sortOption ->
            if (files.isEmpty()) return@combine CleanupFilesState.Empty
            val comparator = createComparator(sortOption)
            val sortedFiles = files.sortedWith(comparator)
            return@combine CleanupFilesState.Content(
                info = createSummary(sortedFiles)
            )
        }
            .flowOn(ioDispatcher)

}
