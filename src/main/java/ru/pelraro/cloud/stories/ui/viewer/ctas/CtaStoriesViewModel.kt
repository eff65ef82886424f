/*
 * Holds the state of a story's call-to-action screen: the loaded story item, the set of selected
 * content indices, the set of favorited indices and a busy flag, each exposed as a read-only
 * StateFlow. updateData or showStory fills the story state, and both derive the favorite set from
 * the files' favorited flags. The selection from toggleSelection then drives removeFiles,
 * toggleFavorite and getSelectedContent, which index into the story's header content. Each remote
 * file operation runs on the IO dispatcher, is logged when it fails and sends an analytics event
 * when it succeeds.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import di.AppComponents
import res.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.analytics.StoriesAnalyticsSender
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.FileBased
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.utils.getAppContext
import stories.StoriesFeature
import state.Resource
import kotlin.coroutines.coroutineContext

class CtaStoriesViewModel(app: Application) : AndroidViewModel(app) {

    private val interactor: StoriesInteractor = AppComponents.storiesInteractor
    private val analyticsSender: StoriesAnalyticsSender = AppComponents.storiesAnalyticsSender
    /**
     * Remote params are read only to add the replay flag to the error log when loading fails.
     */
    private val remoteParams: StoryRemoteParams = StoriesFeature.dependencies.getRemoteParams()

    private val _selectedIndicesFlow: MutableStateFlow<Set<@JvmSuppressWildcards Int>> = MutableStateFlow(emptySet())
    val selectedIndicesFlow = _selectedIndicesFlow.asStateFlow()

    private val _storyStateFlow: MutableStateFlow<@JvmSuppressWildcards Resource<StoryItemDTO>> =
        MutableStateFlow(Resource.Loading())
    val storyStateFlow = _storyStateFlow.asStateFlow()

    private val _favoriteIndicesFlow: MutableStateFlow<Set<@JvmSuppressWildcards Int>> = MutableStateFlow(emptySet())
    val favoriteIndicesFlow = _favoriteIndicesFlow.asStateFlow()

    private val _loadingStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingStateFlow = _loadingStateFlow.asStateFlow()

    /**
     * Each job is kept so that a new load can cancel the one still running, and so that a favorite
     * toggle can refuse to start while another is active.
     */
    private var dataJob: Job? = null
    private var favoriteJob: Job? = null

    /**
     * Set by the caller before loading. Every load and every analytics event uses it to look up
     * the story.
     */
    var storyId: String = ""

    fun toggleSelection(index: Int) {
        _selectedIndicesFlow.value = if (_selectedIndicesFlow.value.contains(index)) {
            _selectedIndicesFlow.value - index
        } else {
            _selectedIndicesFlow.value + index
        }
    }

    fun logOpenCtas(): Job {
        return viewModelScope.launch {
            analyticsSender.logEvent(storyId) { proxy, story ->
                proxy.storyViewed(
                    idStory = story.id,
                    statistics = story.statistics
                )
            }
        }
    }

    /**
     * Publishes the outcome to the story state. On success it also rebuilds the favorite set from
     * the server's flags.
     */
    private suspend fun loadData(): Result<StoryItemDTO> {
        val resource = interactor.getStoryItem(storyId, true)
        resource.onSuccess {
            _storyStateFlow.value = Resource.Success(it)
            updateFavoriteIndices(it)
        }
        resource.onFailure {
            // If this coroutine was cancelled, for example because updateData started a newer
            // load, this throws instead of publishing a failure that belongs to a stale request.
            coroutineContext.ensureActive()
            _storyStateFlow.value = Resource.Failure(throwable = it)
            LoggerFacade.errorWithParams(
                "get_story_item_in_ctas", it, mapOf(
                    "video_in_story_enabled" to remoteParams.isReplayEnabled.toString(),
                )
            )
        }
        return resource
    }

    fun showStory(storyItem: StoryItemDTO) {
        _storyStateFlow.value = Resource.Success(storyItem)
        updateFavoriteIndices(storyItem)
    }

    /**
     * Expects the story state to hold data when the coroutine runs. The selected indices are taken
     * from the current set, so selecting {0, 2} returns the first and third header elements.
     */
    fun getSelectedContent(callback: (List<ContentElementDTO>) -> Unit) {
        viewModelScope.launch {
            val data = _storyStateFlow.value.data()!!
            callback(data.header.content.slice(_selectedIndicesFlow.value))
        }
    }

    fun clearSelection() {
        _selectedIndicesFlow.value = emptySet()
    }

    /**
     * Does nothing, and never calls the callback, when no story data is loaded. The story state is
     * set to Loading and this method does not restore it.
     */
    fun removeFiles(callback: (Boolean) -> Unit) {
        val data = _storyStateFlow.value.data()
        if (data != null) {
            viewModelScope.launch {
                _storyStateFlow.value = Resource.Loading()
                // Files are removed one at a time, each call suspending in turn. The map walks the
                // set read at its start. removeFile replaces the flow's value with a new set
                // instead of changing the one being iterated.
                val result = _selectedIndicesFlow.value.map { index ->
                    val element = data.header.content[index] as FileBased
                    removeFile(element, index)
                }
                if (result.any { it.isFailure }) {
                    Toast.makeText(this@CtaStoriesViewModel.getAppContext(), R.string.ctas_action_error, Toast.LENGTH_SHORT).show()
                }
                // True only when every content element was selected and removed. With three
                // elements and all three removed it is true; with two of three removed it is
                // false.
                val removedAllItems =
                    result.count { it.isSuccess } == data.header.content.size
                callback(removedAllItems)
            }
        }
    }

    private suspend fun removeFile(element: FileBased, index: Int): Result<Unit> {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                AppComponents.remoteFileOperations.remove(element.file.path)
            }
        }
        result.exceptionOrNull()?.let {
            LoggerFacade.error("remove_file_in_ctas", it)
        }
        if (result.isSuccess) {
            // Only a successful removal clears the index from the selection and the favorites. A
            // failed one stays selected.
            _selectedIndicesFlow.value -= index
            _favoriteIndicesFlow.value -= index
            logFileRemoved(element)
        }
        return result
    }

    /**
     * Cancels any load still in flight, so only the newest request updates the state. Passing
     * false keeps the current story visible while it refreshes.
     */
    fun updateData(showLoading: Boolean = true) {
        dataJob?.cancel()
        dataJob = viewModelScope.launch(Dispatchers.IO) {
            if (showLoading) {
                _storyStateFlow.value = Resource.Loading()
            }
            loadData()
        }
    }

    // Adds the selected files to favorites, or removes them if all of them already are.
    fun toggleFavorite(toggleCallback: (Int, Boolean) -> Unit, finalCallback: () -> Unit) {
        // A second tap while a toggle is running is ignored.
        if (favoriteJob?.isActive == true) return
        val data = _storyStateFlow.value.data()
        if (data != null) {
            _loadingStateFlow.value = true
            favoriteJob = viewModelScope.launch {
                // Favorite flags change before the remote calls finish. For example, with
                // selection {0, 1, 2} and favorites {1}, indices 0 and 2 are added at once, and
                // only those two are sent. An empty selection reaches this branch with nothing to
                // change.
                val result = if (!isAllSelectedFavorite()) {
                    val changedIndices = _selectedIndicesFlow.value.filter { index ->
                        !_favoriteIndicesFlow.value.contains(index)
                    }
                    changedIndices.forEach { index ->
                        _favoriteIndicesFlow.value += index
                    }
                    changedIndices.map { index ->
                        val element = data.header.content[index] as FileBased
                        addToFavorite(element, index, toggleCallback)
                    }
                } else {
                    // Here every selected index is already favorite. With selection {1} and
                    // favorites {1, 3}, favorites become {3}.
                    _selectedIndicesFlow.value.forEach { index ->
                        _favoriteIndicesFlow.value -= index
                    }
                    _selectedIndicesFlow.value.map { index ->
                        val element = data.header.content[index] as FileBased
                        removeFromFavorite(element, index, toggleCallback)
                    }
                }
                // The calls have finished by this point because each one suspends in turn. So the
                // toast reflects every result.
                if (result.any { it.isFailure }) {
                    Toast.makeText(this@CtaStoriesViewModel.getAppContext(), R.string.ctas_action_error, Toast.LENGTH_SHORT).show()
                }
                finalCallback()
                // Reloads quietly. updateFavoriteIndices then replaces the early favorite set with
                // the server's flags, which undoes changes whose call failed.
                updateData(false)
                favoriteJob = null
                _loadingStateFlow.value = false
            }
        }
    }

    /**
     * Lets the caller set one index's favorite flag directly, for example from the toggle
     * callback.
     */
    fun setFavoriteState(index: Int, value: Boolean) {
        _favoriteIndicesFlow.value = if (value) {
            _favoriteIndicesFlow.value + index
        } else {
            _favoriteIndicesFlow.value - index
        }
    }


    private suspend fun removeFromFavorite(
        element: FileBased,
        index: Int,
        toggleCallback: (Int, Boolean) -> Unit
    ): Result<Unit> {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                AppComponents.remoteFileOperations.upload(element.file.path)
            }
        }
        result.exceptionOrNull()?.let {
            LoggerFacade.error("remove_from_favourite_in_ctas", it)
        }
        if (result.isSuccess) {
            // The callback runs only on success, with false for removal.
            toggleCallback(index, false)
            logFavoriteRemoved(element)
        }
        return result
    }

    /**
     * Assumes every header element is FileBased. Otherwise the cast throws and the load coroutine
     * fails.
     */
    private fun updateFavoriteIndices(storyItem: StoryItemDTO) {
        _favoriteIndicesFlow.value =
            storyItem.header.content.indices
                .filter { index -> (storyItem.header.content[index] as FileBased).file.favorited }
                .toSet()
    }

    /**
     * False for an empty selection, so toggleFavorite then takes its adding branch.
     */
    fun isAllSelectedFavorite(): Boolean =
        _selectedIndicesFlow.value.isNotEmpty() &&
                _favoriteIndicesFlow.value.containsAll(_selectedIndicesFlow.value)

    private suspend fun addToFavorite(
        element: FileBased,
        index: Int,
        toggleCallback: (Int, Boolean) -> Unit
    ): Result<Unit> {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                AppComponents.remoteFileOperations.download(element.file.path)
            }
        }
        result.exceptionOrNull()?.let {
            LoggerFacade.error("add_to_favourite_in_ctas", it)
        }
        if (result.isSuccess) {
            // The callback runs only on success, with true for adding.
            toggleCallback(index, true)
            logFavoriteAdded(element)
        }
        return result
    }

    /**
     * Each of these log helpers passes the element to analyticsSender, which supplies the proxy
     * and story cover for storyId. The cover's id and statistics go into the proxy call.
     */
    private fun logFavoriteAdded(element: FileBased) {
        analyticsSender.logEvent(storyId) { proxy, story ->
            logFavoriteAddedForStory(element, proxy, story)
        }
    }

    private fun logFavoriteAddedForStory(
        element: FileBased,
        proxy: IStoriesAnalyticsProxy,
        story: StoryCoverDTO
    ) {
        // The event for adding a favorite is sent through storyFileClicked.
        proxy.storyFileClicked(
            element = element,
            idStory = story.id,
            statistics = story.statistics
        )
    }

    private fun logFileRemoved(element: FileBased) {
        analyticsSender.logEvent(storyId) { proxy, story ->
            logFileRemovedForStory(element, proxy, story)
        }
    }

    private fun logFileRemovedForStory(
        element: FileBased,
        proxy: IStoriesAnalyticsProxy,
        story: StoryCoverDTO
    ) {
        // The event for removing a file is sent through storyFileViewed.
        proxy.storyFileViewed(
            element = element,
            idStory = story.id,
            statistics = story.statistics
        )
    }

    private fun logFavoriteRemoved(element: FileBased) {
        analyticsSender.logEvent(storyId) { proxy, story ->
            logFavoriteRemovedForStory(element, proxy, story)
        }
    }

    private fun logFavoriteRemovedForStory(
        element: FileBased,
        proxy: IStoriesAnalyticsProxy,
        story: StoryCoverDTO
    ) {
        // The event for removing a favorite is sent through storyFileSaved.
        proxy.storyFileSaved(
            element = element,
            idStory = story.id,
            statistics = story.statistics
        )
    }
}
