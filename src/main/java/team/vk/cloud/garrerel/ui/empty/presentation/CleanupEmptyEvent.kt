package team.vk.cloud.garrerel.ui.empty.presentation

import android.app.Activity
import android.content.Context
import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * Taps on the empty cleanup screen.
 */
sealed interface CleanupEmptyEvent : UiEvent {

    /** Turn auto-upload on. */
    data class EnableAutoUpload(val context: Context) : CleanupEmptyEvent

    /** Open the auto-upload settings. */
    data class ConfirmationOperation(val activity: Activity) : CleanupEmptyEvent
}
