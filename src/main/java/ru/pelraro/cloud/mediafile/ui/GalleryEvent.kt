/*
 * Lists each action the gallery screen can send as a UiEvent, as a sealed set, so a handler's
 * `when` must treat every one. Most are objects with no data. The others carry what their action
 * needs, such as grid keys paired with their index, a pinch zoom change, a sharing-error flag, or
 * the bottom bar or more-menu action chosen.
 */
package ru.pelraro.cloud.mediafile.ui

import ru.pelraro.cloud.mediafile.model.Grid
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface GalleryEvent : UiEvent {

    data object RequestList : GalleryEvent

    data object ReloadList : GalleryEvent

    /**
     * focusKey pairs the clicked grid key with its index, and isLongClick tells a long press from
     * a plain tap.
     */
    data class ItemClicked(
        val focusKey: IndexedValue<Grid.Key>,
        val isLongClick: Boolean,
    ) : GalleryEvent

    data object CancelDeletion : GalleryEvent

    data object StartSelectionMode : GalleryEvent

    data object StopSelectionMode : GalleryEvent

    data object StartAvatarSelectionMode : GalleryEvent

    data object SelectAllItems : GalleryEvent

    data object OnBackPressed : GalleryEvent

    data object DeleteSelection : GalleryEvent

    data object FaceUnlink : GalleryEvent

    data object ObjectUnlink : GalleryEvent

    data object DeleteSelectionFromAlbum : GalleryEvent

    data object AvatarClicked : GalleryEvent

    data class BottomBarClicked(
        val action: BottomBar.Action,
    ) : GalleryEvent

    data object SearchClicked : GalleryEvent

    data class OnSharingError(
        val isMultipleSharing: Boolean,
    ) : GalleryEvent

    data object PullToRefresh : GalleryEvent

    /**
     * Holds the key where the quick selection began, plus the previous and current keys, each
     * paired with its index.
     */
    data class QuickSelection(
        val initialKey: IndexedValue<Grid.Key>,
        val previousKey: IndexedValue<Grid.Key>,
        val currentKey: IndexedValue<Grid.Key>,
    ) : GalleryEvent

    data class QuickSelectionEnd(
        val startKey: IndexedValue<Grid.Key>,
        val endKey: IndexedValue<Grid.Key>,
    ) : GalleryEvent

    data class PinchChanged(
        val zoomChange: Float,
    ) : GalleryEvent

    data object PinchEnded: GalleryEvent

    data class ActionMoreClicked(
        val subAction: ActionMore.SubAction,
    ) : GalleryEvent
}
