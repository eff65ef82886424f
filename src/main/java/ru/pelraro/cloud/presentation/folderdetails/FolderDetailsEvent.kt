/*
 * Declares the screen's one-off effects and incoming events as sealed types, so handlers can match
 * every case exhaustively. Effects flow out as a snackbar built from a string resource, with an
 * error flag. Events flow in and carry a folder with its rights, a folder id, a path, or a weak
 * reference to an activity.
 */
package ru.pelraro.cloud.presentation.folderdetails

import java.lang.ref.WeakReference
import ru.pelraro.cloud.models.snapshot.CloudFolder
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface FolderDetailsEffect : UiEffect {
    data class ShowSnackbar(val textRes: Int, val isError: Boolean = false) : FolderDetailsEffect
}

/** What the folder details screen asks of its view model. */
sealed interface FolderDetailsEvent : UiEvent {
    data class RefreshFolder(val folder: CloudFolder, val rights: CloudFolder.FolderRights) : FolderDetailsEvent
    data class ShareFolder(val folderId: String) : FolderDetailsEvent
    data class UnshareFolder(val folderId: String) : FolderDetailsEvent
    /**
     * The activity is held through a WeakReference, so a stored event does not by itself keep the
     * activity alive.
     */
    data class ActivityAttached(val activity: WeakReference<Any>) : FolderDetailsEvent
    data class LoadFolderSize(val folder: CloudFolder, val rights: CloudFolder.FolderRights) : FolderDetailsEvent
    data class ShareWebLink(val path: String) : FolderDetailsEvent
    data class OpenPublicLink(val activity: WeakReference<Any>) : FolderDetailsEvent
    data class OpenPromotional(val path: String) : FolderDetailsEvent
}
