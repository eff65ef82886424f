/*
 * Holds the story viewer's screen state and runs its share and favourite actions in
 * viewModelScope. Each share call moves viewState to Loading and runs the sharing call. It then
 * ends in Reload on success, or in Error on failure, with a short toast and a log entry. The
 * favourite flow flips mutableFavouriteLoading before its request and puts it back only if the
 * request fails. On success it updates the file's favorited field and invokes the callback.
 * Observers read reloadViewState and favouriteLoading.
 */
package ru.pelraro.cloud.stories.ui.story_viewer

import android.app.Application
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement
import ru.pelraro.cloud.stories.di.StoriesInjector
import ru.pelraro.cloud.stories.ui.utils.StoryUiEvent
import utils.FileUtils
import logging.Logger
import ru.pelraro.cloud.stories.R
import runtime.PushRuntime

class StoryViewerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Backing state for reloadViewState; it stays null until resetState, showContent or a share
     * call sets it.
     */
    private val viewState = MutableLiveData<StoryUiEvent>()
    /**
     * clickFavourite reads this to choose its action: false means add to favourites, and any other
     * value, null included, means remove.
     */
    private val mutableFavouriteLoading = MutableLiveData<Boolean>()
    val favouriteLoading: LiveData<Boolean> = mutableFavouriteLoading

    val reloadViewState: LiveData<StoryUiEvent>
        get() = viewState

    fun resetState() {
        // Progress counts as interactable in canInteractWithUI, as Loading does.
        viewState.value = StoryUiEvent.Progress
    }

    fun setFavouriteStatus(status: Boolean) {
        this.mutableFavouriteLoading.value = status
    }

    // True while the state is Loading or Progress.
    fun canInteractWithUI(): Boolean {
        return viewState.value == StoryUiEvent.Loading || viewState.value == StoryUiEvent.Progress
    }

    fun showContent() {
        viewState.value = StoryUiEvent.Content
    }

    fun shareFiles(fragmentManager: FragmentManager, filesToShare: List<ContentElementDTO>) {
        // Loading is set synchronously before launch, so a repeated call made before the first
        // share ends returns here without sharing again.
        if (viewState.value is StoryUiEvent.Loading) {
            return
        }
        viewState.value = StoryUiEvent.Loading
        viewModelScope.launch {
            // The third argument is false here; shareImageWithVK passes true through its own
            // sharing source.
            runCatching { StoriesInjector.instance.sharing().share(fragmentManager, filesToShare, false) }
                .onFailure {
                    Toast.makeText(
                        FileUtils.getContext(this@StoryViewerViewModel),
                        R.string.error_occurred,
                        Toast.LENGTH_SHORT
                    ).show()
                    viewState.value = StoryUiEvent.Error(it)
                    Logger.e(TAG, "sharing files error", it)
                }
                .onSuccess {
                    StoriesInjector.instance.analytics().trackShare(
                        countShared = filesToShare.size,
                        displayName = filesToShare.getOrNull(0)?.path?.let { FileUtils.getFileName(it) } ?: ""
                    )
                    // Both Reload and Error replace Loading, so either outcome lets a later share
                    // call run.
                    viewState.value = StoryUiEvent.Reload
                }
        }
    }

    fun shareImageWithVK(fragmentManager: FragmentManager, filesToShare: List<ContentElementDTO>) {
        if (viewState.value is StoryUiEvent.Loading) {
            return
        }
        viewState.value = StoryUiEvent.Loading
        viewModelScope.launch {
            runCatching {
                // Follows the same flow as shareFiles, but gets sharing from PushRuntime, passes
                // true and records no analytics on success.
                PushRuntime.instance
                    .get()
                    .sharing()
                    .share(fragmentManager, filesToShare, true)
            }
                .onFailure {
                    Toast.makeText(
                        FileUtils.getContext(this@StoryViewerViewModel),
                        R.string.error_occurred,
                        Toast.LENGTH_SHORT
                    ).show()
                    viewState.value = StoryUiEvent.Error(it)
                    Logger.e(TAG, "sharing image with vk error", it)
                }
                .onSuccess { viewState.value = StoryUiEvent.Reload }
        }
    }

    fun clickFavourite(contentElementDTO: StoryFileElement, successCallback: (Boolean) -> Unit) {
        val doFavourite = favouriteLoading.value == false
        if (doFavourite) {
            // The flag is set before the request so observers see the change at once; on success
            // it stays true, and on failure it goes back to false.
            mutableFavouriteLoading.value = true
            viewModelScope.launch {
                runCatching { StoriesInjector.instance.favourites().addToFavourites(contentElementDTO.file.path) }
                    .onFailure {
                        Toast.makeText(FileUtils.getContext(this@StoryViewerViewModel), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        mutableFavouriteLoading.value = false
                    }
                    .onSuccess {
                        // Changes the passed element's file object directly before the caller is
                        // told the new status.
                        contentElementDTO.file.favorited = true
                        successCallback(true)
                    }
            }
        } else {
            // This mirrors the add branch: the flag goes false first and is set true again only if
            // removal fails.
            mutableFavouriteLoading.value = false
            viewModelScope.launch {
                runCatching { StoriesInjector.instance.favourites().removeFromFavourites(contentElementDTO.file.path) }
                    .onFailure {
                        Toast.makeText(FileUtils.getContext(this@StoryViewerViewModel), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        mutableFavouriteLoading.value = true
                    }
                    .onSuccess {
                        contentElementDTO.file.favorited = false
                        successCallback(false)
                    }
            }
        }
    }

    companion object {
        /**
         * Tag passed to Logger.e by both share failure paths.
         */
        private const val TAG = "[StoryViewerViewModel]"
    }
}
