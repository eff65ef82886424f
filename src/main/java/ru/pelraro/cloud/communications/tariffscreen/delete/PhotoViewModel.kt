/*
 * Holds the state of a screen that shows a grid of file thumbnails and can delete all files at
 * once. The state starts as placeholders, as many as the larger of the two counts passed in; for
 * example, 3 and 4 give 4 placeholders. deleteAll sets the wait flag, runs the task on the io
 * scheduler and handles its result on the main scheduler. The result sets either the deleted flag
 * or the error. Subscriptions are kept in one CompositeDisposable that is disposed in onCleared.
 */
package ru.pelraro.cloud.communications.tariffscreen.delete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import ru.pelraro.cloud.communications.tariffscreen.DeleteAllFilesTask
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.utils.RxSchedulers
import kotlin.math.max

class PhotoViewModel(
    thumbsMatchHorizontal: Int,
    thumbsMatchVertical: Int,
    private val feedService: FeedService,
    private val deleteAllFilesTask: DeleteAllFilesTask,
) : ViewModel() {
    sealed class Thumb {
        class FileThumb(val nodeId: FileId) : Thumb()
        class Placeholder : Thumb()
    }

    data class State(
        val thumbs: List<Thumb>,
        val wait: Boolean,
        val error: Throwable?,
        val deleted: Boolean = false,
    )

    private val maxHorizontal = thumbsMatchHorizontal
    private val maxVertical = thumbsMatchVertical
    private var lastOrientation: Orientation? = null
    private val disposables = CompositeDisposable()
    val state = MutableLiveData<State>(State((0 until max(thumbsMatchHorizontal, thumbsMatchVertical)).map {
        Thumb.Placeholder()
    }, false, null))

    private fun markDeleted() {
        // copy keeps thumbs, wait and error as they are and changes only the deleted flag.
        state.value = state.value!!.copy(deleted = true)
    }

    private fun onDeleteError(error: Throwable) {
        // Clearing wait ends the waiting state, and the thumbs list is kept.
        state.value = state.value!!.copy(error = error, wait = false)
    }

    fun deleteAll() {
        // The old error is reset, so a failure from an earlier attempt is not shown while a new
        // deletion runs.
        state.value = state.value!!.copy(wait = true, error = null)
        // Adding the subscription here lets onCleared dispose a deletion that is still running, so
        // its callbacks do not update state after the model is cleared.
        disposables.add(
        deleteAllFilesTask
            .execute()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribe({
                markDeleted()
            }, {
                onDeleteError(it)
            })
        )
    }

    fun setOrientation(orientation: Orientation) {
        // lastOrientation starts as null, so the first call always gets past this check; calling
        // again with the same orientation does nothing.
        if (lastOrientation == orientation) {
            return
        }
        lastOrientation = orientation
        val size = max(maxHorizontal, maxVertical)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    enum class Orientation {
        Vertical,
        Horizontal,
    }
}
