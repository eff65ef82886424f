/*
 * Declares the one-time events the cleanup screen sends as UiEvent, covering cleanup outcomes and
 * requests to open the picker, turn on upload or open uploads.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.app.Activity
import android.content.Context
import android.net.Uri
import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * One-time side effects of the cleanup screen.
 */
sealed interface CleanupEffect : UiEvent {

    /**
     * Delivers the thrown cause and the rejected count together in one event.
     */
    data class CleanupExceptionAndReject(val cause: Throwable, val rejected: Int) : CleanupEffect

    data object CleanupFailed : CleanupEffect

    data class CleanupSuccess(val deletedUris: List<Uri>) : CleanupEffect

    data object CleanupDenied : CleanupEffect

    data class OpenPickerIfAvailable(val type: CleanupContract.MediaType) : CleanupEffect

    data class TurnOnUpload(val context: Context) : CleanupEffect

    /**
     * Holds a reference to the Activity for as long as the effect itself is kept.
     */
    data class OpenUploads(val activity: Activity) : CleanupEffect

    data class CleanupOrOpenPicker(val type: CleanupContract.MediaType) : CleanupEffect

    data object HideAutoUploadBanner : CleanupEffect
}
