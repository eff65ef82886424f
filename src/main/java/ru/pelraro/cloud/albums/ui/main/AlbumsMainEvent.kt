/*
 * Defines the closed set of events the albums main screen emits as UiEvent values. Because the
 * interface is sealed, a when over these events can be exhaustive, so each new event needs a
 * branch wherever one is written.
 */
package ru.pelraro.cloud.albums.ui.main

import android.content.Context
import app.duplicates.entry.DuplicatesGroupsCounter
import app.models.FaceModel
import avatar.FaceAvatar
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface AlbumsMainEvent : UiEvent {

    /**
     * Most navigation and sharing events carry the Context to act from. The photo, video and file
     * events below carry only an item id and its thumbnail.
     */
    class ContextEvent(val context: Context): AlbumsMainEvent
    class OpenAlbumsListEvent(val context: Context): AlbumsMainEvent
    class OpenAlbumEvent(val context: Context, val item: AlbumModel): AlbumsMainEvent
    class ShareAlbumEvent(val context: Context, val item: AlbumModel): AlbumsMainEvent
    /**
     * The counter is nullable, so a handler must cope with no count being passed.
     */
    class ShowDuplicatesEvent(val context: Context, val duplicatesGroupsCounter: DuplicatesGroupsCounter?): AlbumsMainEvent
    class OpenDocumentsEvent(val context: Context): AlbumsMainEvent
    class ShowFaceItemEvent(val context: Context, val item: FaceModel): AlbumsMainEvent
    class OpenTripEvent(val context: Context, val tripId: String): AlbumsMainEvent
    class OpenTripsListEvent(val context: Context): AlbumsMainEvent
    class OpenSettingsEvent(val context: Context): AlbumsMainEvent
    class OpenPhotoEvent(val itemId: String, val thumb: FaceAvatar): AlbumsMainEvent
    class OpenVideoEvent(val itemId: String, val thumb: FaceAvatar): AlbumsMainEvent
    class OpenFileEvent(val itemId: String, val thumb: FaceAvatar): AlbumsMainEvent
    /**
     * Events without parameters are data objects, each a single shared instance with generated
     * equals and toString. The plain classes above compare by reference.
     */
    data object ReloadEvent: AlbumsMainEvent
    data object OnResumeEvent: AlbumsMainEvent
    data object CloseTooltipEvent: AlbumsMainEvent
    data object GarreRelEntryPointShownEvent: AlbumsMainEvent
    data object DocumentsEntryPointShownEvent: AlbumsMainEvent
    data class OnSynolioResultEvent(val result: String): AlbumsMainEvent
    data object OpenAlbumsMainEvent: AlbumsMainEvent
}
