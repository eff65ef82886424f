/*
 * Defines the closed set of picker screen actions: user intents for selection, media clicks,
 * sorting and cleanup requests, plus cleanup outcomes carrying the deleted URIs or a failure cause
 * with a rejected count.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import android.net.Uri
import cleanup.UploadedFile
import team.vk.cloud.garrerel.entity.PickerSortOption

sealed interface PickerAction {
    data object SelectAll : PickerAction
    data object ResetSelection : PickerAction
    data object CleanupRequest : PickerAction {
        /**
         * This toString and the ones below give log labels that differ from the class names, such
         * as "Cleanup" here.
         */
        override fun toString() = "Cleanup"
    }

    data class MediaClick(val file: UploadedFile) : PickerAction {
        override fun toString() = "OnMediaClick(file=$file)"
    }

    data class CleanupSuccess(val deletedUris: List<Uri>) : PickerAction
    data class CleanupRejected(val cause: Throwable, val rejected: Int) : PickerAction {
        override fun toString() = "CleanupExceptionAndReject(cause=$cause, rejected=$rejected)"
    }

    data object CleanupFailed : PickerAction
    data object CleanupDenied : PickerAction
    data object OpenSort : PickerAction
    data class SelectSortOption(val option: PickerSortOption) : PickerAction
}
