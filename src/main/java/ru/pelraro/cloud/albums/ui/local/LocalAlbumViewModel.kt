/*
 * Backs a local album screen. It holds the album type given through the assisted factory and
 * reports one album-open analytics event per instance. Its initial state is built from whether
 * storage permission is granted, and incoming events are ignored.
 */
package ru.pelraro.cloud.albums.ui.local

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class LocalAlbumViewModel @AssistedInject constructor(
    @Assisted internal val albumType: AlbumType,
    private val dependencies: AlbumsDependencies,
    private val analytics: AlbumsAnalytics,
) : BaseViewModel<LocalAlbumViewState, LocalAlbumEvent, Nothing>() {

    /**
     * The flag lives in this instance, so a newly created view model reports the open again.
     */
    private var albumOpenTracked = false

    // The album opening is reported only once
    fun trackAlbumOpen(filesCount: Int) {
        if (albumOpenTracked) return
        albumOpenTracked = true
        // For example, a count of 12 is sent as "12" and the album category is the album type's
        // toString. album_type is always "personal".
        analytics.logProductEvent(
            category = "album",
            action = "album_open",
            params = mapOf(
                "album_category" to albumType.toString(),
                "count_files" to filesCount.toString(),
                "album_type" to "personal",
            ),
        )
    }

    fun getAlbumType(): AlbumType = albumType

    override fun buildInitialState(): LocalAlbumViewState = LocalAlbumViewState(
        newAlbumDesignBlurEnabled = dependencies.hasStoragePermission(),
    )

    override suspend fun handleEvent(event: LocalAlbumEvent) {}

    internal class Factory(
        private val assistedFactory: LocalAlbumViewModelAssistedFactory,
        internal val albumType: AlbumType,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The modelClass argument is not checked; this always builds a LocalAlbumViewModel for
            // the stored album type.
            return assistedFactory.create(albumType) as T
        }
    }

    @AssistedFactory
    interface LocalAlbumViewModelAssistedFactory {
        fun create(albumType: AlbumType): LocalAlbumViewModel
    }
}
