/*
 * User actions the grid screen sends to its view model.
 */
package ru.pelraro.cloud.albums.ui.objects.grid

import android.app.Activity
import java.lang.ref.WeakReference
import team.vk.cloud.albums.api.domain.model.AlbumModel

sealed interface ObjectsGridEvent {
    /**
     * Holds the Activity weakly, so the event does not keep it alive.
     */
    class OpenAlbum(
        val activity: WeakReference<Activity>,
        val item: AlbumModel,
    ) : ObjectsGridEvent

    data object DeleteAlbum : ObjectsGridEvent
}
