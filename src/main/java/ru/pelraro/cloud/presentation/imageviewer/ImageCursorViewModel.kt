package ru.pelraro.cloud.presentation.imageviewer

import android.database.Cursor
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.utils.RxSchedulers

/**
 * A [ViewModel] that loads the sorted cursor for a path and posts the result to [cursorLiveData].
 */
class ImageCursorViewModel: ViewModel() {

    private val disposables = CompositeDisposable()

    private val mutableCursorLiveData: ForwardingLiveData<Cursor> = CursorLiveData()

    /**
     * A [ContentLiveData] object holding the loading state and the result of loading the cursor.
     * This cursor is loaded from [CloudSdk.getSortedCursor]
     *
     */
    val cursorLiveData: ContentLiveData<Cursor>
        get() = mutableCursorLiveData

    private fun handleCursorError(error: Throwable) {
        // The cast throws ClassCastException if the error is not an Exception, such as an Error.
        val exception = error as Exception
        mutableCursorLiveData.setValue(outcome.LoadResult.error(exception))
    }

    private fun handleCursorSuccess(cursor: Cursor) {
        mutableCursorLiveData.setValue(outcome.LoadResult.success(cursor))
    }

    private fun queryCursor(path: String): Cursor {
        return CloudSdk.getInstance().getSortedCursor(path)
    }

    /**
     * Query the cursor.
     * The results will be posted to [cursorLiveData]
     *
     * @param path - A path to the folder whose cursor is loaded
     */
    fun loadCursor(path: String) {
        disposables.clear()
        // Loading is posted before the query, so observers see it ahead of the success or error.
        mutableCursorLiveData.setValue(outcome.LoadResult.loading())
        // The query runs on the io scheduler and its result is delivered on the main thread.
        val single = Single.fromCallable { queryCursor(path) }
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Held so onCleared can dispose it and drop a result arriving after the ViewModel is gone.
        disposables.add(
            single.subscribe(
                { cursor -> handleCursorSuccess(cursor) },
                { error -> handleCursorError(error) }
            ))
    }

    override fun onCleared() {
        // Disposed before super.onCleared so no pending callback posts after clearing.
        disposables.clear()
        super.onCleared()
    }

    private class CursorLiveData: ForwardingLiveData<Cursor>() {

        override fun onActive() {
        }

        override fun onInactive() {
        }
    }
}
