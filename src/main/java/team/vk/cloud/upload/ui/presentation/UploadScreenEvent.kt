/*
 * Defines the user actions and the Resume signal that the upload screen emits as UiEvent, and the
 * actions that open other screens hold the Activity only weakly.
 */
package team.vk.cloud.upload.ui.presentation

import android.app.Activity
import java.lang.ref.WeakReference
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface UploadScreenEvent : UiEvent {
    /**
     * A weakly held Activity may already be cleared by the time the event is handled.
     */
    data class ClickOnDetails(
        val activity: WeakReference<Activity>
    ) : UploadScreenEvent

    data class ClickOnSettings(
        val activity: WeakReference<Activity>
    ) : UploadScreenEvent

    data class ClickOnOpenQuotaPaywall(
        val activity: WeakReference<Activity>,
        val buttonUrl: String
    ) : UploadScreenEvent

    data object Resume : UploadScreenEvent
    data object ClickOnClose : UploadScreenEvent
    data object ClickOnPermissions : UploadScreenEvent
    data object ClickOnBlock : UploadScreenEvent
}
