/*
 * Pages a single local file into the media viewer. loadInitial checks that the file exists on disk
 * and delivers it as a one-item list. It reports loading, success or error through the shared
 * state LiveData that it is given. loadRange is empty because loadInitial already reports a total
 * of 1.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main.sources

import androidx.paging.PositionalDataSource
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.LocalFileMediaRequest
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import java.io.File

class LocalFileListSource(
    private val request: LocalFileMediaRequest,
    private val state: ForwardingLiveData<Void>
) : PositionalDataSource<CloudMediaItem>(), MediaSource {

    // MediaSource is a Java interface: its state is the getState() getter, and its no-op
    // invalidate() default meets DataSource.invalidate(), which is the one that must run.
    override fun getState(): ContentLiveData<Void> = state

    override fun invalidate() = super<PositionalDataSource>.invalidate()

    override fun loadInitial(
        params: PositionalDataSource.LoadInitialParams,
        callback: PositionalDataSource.LoadInitialCallback<CloudMediaItem>
    ) {
        // Loading is posted before the disk check, so observers see the pending state first.
        state.postValue(outcome.LoadResult.loading())

        if (File(request.mediaItem.fullPath).exists()) {
            // Position 0 and total count 1: the list holds exactly the one requested item.
            callback.onResult(listOf(request.mediaItem), 0, 1)
            state.postValue(outcome.LoadResult.success(null))
        } else {
            // On a missing file the callback is not invoked, so the error state is the only result
            // observers get.
            state.postValue(outcome.LoadResult.error(Exception("File not found")))
        }
    }

    override fun loadRange(
        params: PositionalDataSource.LoadRangeParams,
        callback: PositionalDataSource.LoadRangeCallback<CloudMediaItem>
    ) {
    }
}
