/*
 * Builds the paging data source that matches the request's source type and passes the one shared
 * state LiveData to each source it creates. create() picks a branch by request.type and checks or
 * casts the request to the matching subclass. It then hands the new source to onDataSourceCreated
 * before returning it, so the caller keeps a handle to its state and invalidate. Any type other
 * than 1, 4 or 5 throws IllegalStateException.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main.sources

import androidx.paging.DataSource
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.DeepLinkMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.LocalFileMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.MediaViewerRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.SharedAlbumMediaRequest
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData

class MediaSourceFactory(
    private val request: MediaViewerRequest,
    private val state: ForwardingLiveData<Void>,
    private val onDataSourceCreated: (MediaSource) -> Unit
) : DataSource.Factory<Int, CloudMediaItem>() {

    override fun create(): DataSource<Int, CloudMediaItem> {
        // Source types: 1 local file, 4 deep link, 5 shared album
        val mediaSource = when (request.type) {

            1 -> {
                // check both verifies the class and smart-casts it, so a type-1 request of another
                // class fails with IllegalStateException.
                check(request is LocalFileMediaRequest) { "Unknown source type: ${request.type}" }
                LocalFileListSource(request, state)
            }

            4 -> {
                // This is a plain cast, unlike the other branches, so a mismatched class throws
                // ClassCastException instead.
                request as DeepLinkMediaRequest
                DeepLinkMediaSource(request.link, request.sort.key, request.sort.order, request.skip, state)
            }

            5 -> {
                check(request is SharedAlbumMediaRequest) { "Unknown source type: ${request.type}" }
                SharedAlbumListSource(request, state)
            }

            else -> error("Unknown source type: ${request.type}")
        }
        // Runs on every create(), so the callback receives each replacement source.
        onDataSourceCreated.invoke(mediaSource)
        return mediaSource
    }
}
