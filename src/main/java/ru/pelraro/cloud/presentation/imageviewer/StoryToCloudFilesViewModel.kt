/*
 * Turns a story into the cloud files behind its photos, plus the position of the photo currently
 * shown, and publishes loading, success or error states through LiveData. storyToCloudFiles loads
 * the story on the IO dispatcher and collects photo paths from its photo blocks. It then resolves
 * those paths through the file-stat repository and keeps only the CloudFile results. Each new call
 * cancels the previous job, so a superseded request stops before it posts anything.
 */
package ru.pelraro.cloud.presentation.imageviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.metad.FileStatRepository
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract
import stories.StoriesFeature
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal class StoryToCloudFilesViewModel: ViewModel() {

    private val storiesInteractor: StoriesInteractor = StoriesFeature.api.getInteractor()
    private val fileStatRepository: FileStatRepository = RepositoryInjection.getFileStatRepository()
    /**
     * Holds no value until the first storyToCloudFiles call sets it to loading.
     */
    private val resultLiveData = MutableLiveData<outcome.LoadResult<CloudFilesResult>>()
    private var storyJob: Job? = null

    fun getResultLiveData(): LiveData<outcome.LoadResult<CloudFilesResult>> {
        return resultLiveData
    }

    fun storyToCloudFiles(
        storyData: StoryOpenViewerContract.StoryData,
        path: String?,
        videoInStoriesEnabled: Boolean
    ) {
        // Cancelling first keeps an older, slower request from overwriting the result of this one.
        storyJob?.cancel()
        resultLiveData.value = outcome.LoadResult.loading()
        storyJob = viewModelScope.launch {
            // runCatching also catches CancellationException, so the job checks it is still active
            // before posting anything.
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    // getOrThrow turns a failed story load into an exception that runCatching
                    // captures, so it ends as an error state.
                    val storyItem = storiesInteractor.getStory(storyData.id, videoInStoriesEnabled).getOrThrow()
                    val (pathsList, index) = collectPhotoPathsAndIndex(storyItem, path)
                    val loadResult = fileStatRepository.getCloudFileSystemObjectByPaths(pathsList).getOrThrow()
                    // Only the first element of the repository's pair is used, and it is narrowed
                    // to CloudFile instances.
                    CloudFilesResult(loadResult.first.filterIsInstance<CloudFile>(), index)
                }
            }
            ensureActive()
            // A Result is either a success or a failure, so exactly one of this branch and the
            // next posts a value.
            if (result.isSuccess) {
                resultLiveData.value = outcome.LoadResult.success(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                val msg = "get_story_item_converting_story_to_cloud_file"
                // The error state wraps the throwable in a new Exception, while the log receives
                // it unwrapped.
                resultLiveData.value = outcome.LoadResult.error(Exception(it))
                LoggerFacade.errorWithParams(
                    msg,
                    it,
                    mapOf("video_in_story_enabled" to RemoteParams.getInstance().videoInStoriesEnabled.toString())
                )
            }
        }
    }

    /**
     * Collects the paths of all photos in the story's photo blocks and the index
     * of [currentPath] among them, or -1 if it is not found.
     */
    private fun collectPhotoPathsAndIndex(
        storyItem: StoryItemDTO,
        currentPath: String?
    ): Pair<List<String>, Int> {
        // A story that is not a RichStoryItem has no blocks to scan, so the result is an empty
        // list with position -1.
        if (storyItem !is StoryItemDTO.RichStoryItem) return Pair(emptyList(), -1)

        var positionInPhotosBlock = -1
        var combinedIndex = 0
        val photosBlockPathsList = arrayListOf<String>()

        storyItem.blocks
            ?.forEach { blockStory ->
                if (blockStory is StoryItemDTO.RichStoryItem.Block.PhotosBlock) {
                    blockStory.content.forEach { content ->
                        photosBlockPathsList.add(content.path)
                        // The index counts photos across all photo blocks, and only the first
                        // match is kept. For example, blocks holding [a, b] and [c] with
                        // currentPath c give paths [a, b, c] and index 2.
                        if (positionInPhotosBlock < 0 && content.path == currentPath) {
                            positionInPhotosBlock = combinedIndex
                        }
                        combinedIndex++
                    }
                }
            }

        return Pair(photosBlockPathsList, positionInPhotosBlock)
    }

    internal data class CloudFilesResult(
        val files: List<CloudFile>,
        val position: Int
    ) {
        /**
         * The printed name is Result rather than CloudFilesResult.
         */
        override fun toString(): String = "Result(files=$files, position=$position)"
    }
}
