/*
 * Loads every item of a shared album link at once and pages it into the media viewer. loadInitial
 * fetches the link's items from the user albums repository and maps each one to a
 * SharedAlbumMediaItem tagged with the request's weblinkId. It delivers the whole list in a single
 * onResult call and reports loading, success or error through the shared state. loadRange is empty
 * because the initial load already reports the full count.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main.sources

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.SharedAlbumMediaItem
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.SharedAlbumMediaRequest
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.repositories.RepositoryInjection
import team.vk.cloud.albums.api.domain.UserAlbumsRepository

class SharedAlbumListSource(
    private val request: SharedAlbumMediaRequest,
    private val state: ForwardingLiveData<Void>
) : PositionalDataSource<CloudMediaItem>(), MediaSource {

    // MediaSource is a Java interface: its state is the getState() getter, and its no-op
    // invalidate() default meets DataSource.invalidate(), which is the one that must run.
    override fun getState(): ContentLiveData<Void> = state

    override fun invalidate() = super<PositionalDataSource>.invalidate()

    /**
     * Resolved once per source instance, and the factory builds a new instance on each create().
     */
    private val repository: UserAlbumsRepository = RepositoryInjection.getUserAlbumsRepository()

    override fun loadInitial(
        params: PositionalDataSource.LoadInitialParams,
        callback: PositionalDataSource.LoadInitialCallback<CloudMediaItem>
    ) {
        state.postValue(outcome.LoadResult.loading())
        // runBlocking holds the calling thread until the suspend fetch returns, which turns it
        // into the synchronous load that this callback-based method needs.
        runBlocking { repository.getWeblinkItems(request.weblinkId) }
            .onSuccess {
                val mediaItems = it.map { item ->
                    SharedAlbumMediaItem(
                        weblinkId = request.weblinkId,
                        nodeId = item.typedId.uuidString,
                        filePath = item.path,
                        name = item.name,
                        size = item.size,
                        modified = item.ctime,
                        isVideo = item.isVideo,
                        thumbBaseUrl = item.thumbUrl
                    )
                }
                // The total equals the list size, so 12 items give onResult(items, 0, 12), and an
                // empty album gives a total of 0.
                callback.onResult(mediaItems, 0, mediaItems.size)
                state.postValue(outcome.LoadResult.success(null))
            }
            .onFailure {
                // The failure cause is wrapped in a new Exception, and the callback is not invoked
                // on this path.
                state.postValue(outcome.LoadResult.error(Exception(it)))
            }
    }

    override fun loadRange(
        params: PositionalDataSource.LoadRangeParams,
        callback: PositionalDataSource.LoadRangeCallback<CloudMediaItem>
    ) {
    }
}
