/*
 * Holds the state behind a story's call-to-action screen: the loaded story, the selected item
 * indices, the favorited item indices and a busy flag, each exposed as a read-only StateFlow.
 * storyId must be set before updateData, which loads that story and rebuilds the favorited set
 * from each file's flag. The user builds a selection with toggleSelectedIndex, and removeFiles,
 * toggleFavorite or getSelectedContent then act on those indices in the loaded content. Each
 * repository call is wrapped in runCatching so one failing item does not stop the rest, and each
 * success sends an analytics event keyed by storyId.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import utils.Logger
import ru.pelraro.cloud.stories.utils.getAppContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import res.R

import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.di.StoriesInjector

import common.Resource

class CtaStoriesViewModel(
    app: Application
) : AndroidViewModel(app) {

    companion object {
        const val MAX_ITEMS = 8
    }

    private val interactor = StoriesInjector.provideStoriesInteractor()
    private val analytics = StoriesInjector.provideAnalyticsSender()
    /**
     * Starts as Loading, so data stays null until the first successful load; until then
     * removeFiles and toggleFavorite return without doing anything.
     */
    private val _storyStateFlow: MutableStateFlow<Resource<StoryItemDTO>> =
        MutableStateFlow(Resource.Loading())
    val storyStateFlow =
        _storyStateFlow.asStateFlow()

    /**
     * Indices are positions in header.content of the currently loaded story.
     */
    private val _selectedIndicesFlow = MutableStateFlow<Set<Int>>(emptySet())
    val selectedIndicesFlow = _selectedIndicesFlow.asStateFlow()

    private val _favoritedIndicesFlow = MutableStateFlow<Set<Int>>(emptySet())
    val favoritedIndicesFlow = _favoritedIndicesFlow.asStateFlow()

    /**
     * True from the start of a toggleFavorite run until its job finishes.
     */
    private val _processingFlow = MutableStateFlow(false)
    val processingFlow = _processingFlow.asStateFlow()

    /**
     * Holds the latest load so a new updateData call can cancel the one before it.
     */
    private var updateJob: Job? = null
    /**
     * Lets toggleFavorite ignore calls while an earlier toggle is still running.
     */
    private var toggleJob: Job? = null

    private var _storyId: String = ""
    var storyId: String
        get() = _storyId
        set(value) {
            _storyId = value
        }

    private fun logAddFavorite(element: StoryFileElement) {
        analytics.logEvent(
            _storyId
        ) { story ->
            trackAddFavorite(
                element,
                story.storyType,
                story.id,
                story.statistics
            )
        }
    }

    private fun logDeleteFile(element: StoryFileElement) {
        analytics.logEvent(_storyId) { story ->
            trackDeleteFile(
                element,
                story.storyType,
                story.id,
                story.statistics
            )
        }
    }

    private fun logRemoveFavorite(element: StoryFileElement) {
        analytics.logEvent(_storyId) { story ->
            trackRemoveFavorite(
                element,
                story.storyType,
                story.id,
                story.statistics
            )
        }
    }

    /**
     * On success the index is dropped from both sets, so neither set keeps pointing at a deleted
     * file; the trailing Unit makes the Result type Unit whatever deleteFile returns.
     */
    private suspend fun removeFile(element: StoryFileElement, index: Int) = runCatching {
        val itemPath = element.file.path

        StoriesInjector.provideFileRepository().deleteFile(itemPath)

        Unit
    }.onFailure {
        Logger.error("[StoryShareViewModel]", "remove file failed", it)
    }.onSuccess {
        _selectedIndicesFlow.value -= index
        _favoritedIndicesFlow.value -= index
        logDeleteFile(element)
    }

    /**
     * The callback receives (index, false) only after the repository call succeeds on the IO
     * dispatcher.
     */
    private suspend fun removeFromFavorite(
        element: StoryFileElement,
        index: Int,
        favoritedCallback: (Int, Boolean) -> Unit
    ) = runCatching {
        withContext(Dispatchers.IO) {
            StoriesInjector.provideFileRepository().removeFromFavorite(element.file.path)
        }
    }.onFailure {
        Logger.error("[StoryShareViewModel]", "remove image from favorite failed", it)
    }.onSuccess {
        favoritedCallback(index, false)
        logRemoveFavorite(element)
    }

    /**
     * Casts every element to StoryFileElement, so any other element type throws, and loadData
     * turns that into an Error state. Flags [true, false, true] give {0, 2}.
     */
    private fun updateFavoritedIndices(dto: StoryItemDTO) {
        val indices = mutableSetOf<Int>()
        dto.header.content.forEachIndexed { index, element ->
            val favorited = (element as StoryFileElement).file.favorited
            if (favorited) {
                indices += index
            }
        }
        _favoritedIndicesFlow.value = indices
    }

    private suspend fun addToFavorite(
        element: StoryFileElement,
        index: Int,
        favoritedCallback: (Int, Boolean) -> Unit
    ) = runCatching {
        withContext(Dispatchers.IO) {
            StoriesInjector.provideFileRepository().addToFavorite(element.file.path)
        }
    }.onFailure {
        Logger.error("[StoryShareViewModel]", "add image to favorite failed", it)
    }.onSuccess {
        favoritedCallback(index, true)
        logAddFavorite(element)
    }

    /**
     * CancellationException is rethrown so that a load cancelled by a newer updateData call does
     * not publish an Error state.
     */
    private suspend fun loadData() =
        runCatching {
            val dto = interactor.loadStory(_storyId, true)
            _storyStateFlow.value = Resource.Success(dto)
            updateFavoritedIndices(dto)
        }.onFailure {
            if (it is CancellationException) throw it
            _storyStateFlow.value = Resource.Error<StoryItemDTO>(null, it)
            Logger.error("[StoryShareViewModel]", "load data failed", it)
        }

    /**
     * Returns the Job so the caller can wait for the event or cancel it.
     */
    fun logOpenCtas(): Job {
        return viewModelScope.launch {
            analytics.logEvent(_storyId) { story ->
                trackOpenCtas(story.storyType, story.id, story.statistics)
            }
        }
    }

    fun removeFiles(callback: (Boolean) -> Unit) {
        // Takes the content before switching to Loading, because the indices refer to this
        // snapshot.
        val data = _storyStateFlow.value.data ?: return
        viewModelScope.launch {
            _storyStateFlow.value = Resource.Loading()
            // Files are deleted one after another inside the coroutine.
            val results = _selectedIndicesFlow.value.toList()
                .map {
                    removeFile(data.header.content[it] as StoryFileElement, it)
                }
            // Only one toast is shown, however many deletions fail.
            if (results.any { it.isFailure }) {
                Toast.makeText(getAppContext(), R.string.cta_operation_error, Toast.LENGTH_SHORT).show()
            }
            val removedCount = results.count { it.isSuccess }
            // True only when every item was removed: with 5 items and all 5 deleted it is true,
            // with 4 of 5 it is false.
            callback(removedCount == data.header.content.size)
        }
    }

    fun clearSelectedIndices() {
        _selectedIndicesFlow.value = emptySet()
    }

    fun toggleFavorite(toggleCallback: (Int, Boolean) -> Unit, finalCallback: () -> Unit) {
        // A call made while a toggle is running is dropped, and the busy flag is left unchanged.
        if (toggleJob?.isActive == true) return
        val dto = _storyStateFlow.value.data ?: return
        val content = dto.header.content
        _processingFlow.value = true
        toggleJob = viewModelScope.launch {
            // If every selected item is already a favorite, all of them are unfavorited; otherwise
            // only the selected ones not yet favorited are added. Selected {1,2,3} with favorited
            // {2} adds 1 and 3; selected {2} with favorited {2,5} removes 2.
            val results = if (!isAllSelectedFavorited()) {
                val indices = _selectedIndicesFlow.value.filter { it !in _favoritedIndicesFlow.value }
                // The favorited set changes before the repository calls finish; the reload at the
                // end rebuilds it from the file flags.
                _favoritedIndicesFlow.value += indices
                indices.map {
                    addToFavorite(content[it] as StoryFileElement, it, toggleCallback)
                }
            } else {
                _favoritedIndicesFlow.value -= _selectedIndicesFlow.value
                _selectedIndicesFlow.value.toList().map {
                    removeFromFavorite(content[it] as StoryFileElement, it, toggleCallback)
                }
            }
            if (results.any { it.isFailure }) {
                Toast.makeText(getAppContext(), R.string.cta_operation_error, Toast.LENGTH_SHORT).show()
            }
            finalCallback()
            // Reloads without emitting Loading, so the content stays on screen during the refresh.
            updateData(false)
            toggleJob = null
            // Cleared last, after the reload has been started.
            _processingFlow.value = false
        }
    }

    fun setFavorited(index: Int, favorited: Boolean) {
        _favoritedIndicesFlow.value = if (favorited) _favoritedIndicesFlow.value + index
        else _favoritedIndicesFlow.value - index
    }

    fun toggleSelectedIndex(index: Int) {
        _selectedIndicesFlow.value =
            if (_selectedIndicesFlow.value.contains(index)) _selectedIndicesFlow.value - index
            else _selectedIndicesFlow.value + index
    }

    /**
     * By default Loading is emitted first; toggleFavorite passes false.
     */
    fun updateData(shouldEmitLoadingStateFirst: Boolean = true) {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            if (shouldEmitLoadingStateFirst) {
                _storyStateFlow.value = Resource.Loading()
            }
            loadData()
        }
    }

    fun getSelectedContent(callback: (List<ContentElementDTO>) -> Unit) {
        viewModelScope.launch {
            // Requires a loaded story, because data is dereferenced with !!.
            val content = _storyStateFlow.value.data!!.header.content
            callback(
                content.slice(_selectedIndicesFlow.value)
            )
        }
    }

    /**
     * An empty selection counts as not all favorited, so toggleFavorite then takes the add branch
     * with no indices.
     */
    fun isAllSelectedFavorited() =
        _selectedIndicesFlow.value.isNotEmpty() && _favoritedIndicesFlow.value.containsAll(_selectedIndicesFlow.value)

}
