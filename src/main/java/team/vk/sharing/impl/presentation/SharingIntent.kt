/*
 * Events handled by SingleSharingViewModel; ShareWithActivity holds its activity only through a
 * WeakReference, so the event never keeps it alive.
 */
package team.vk.sharing.impl.presentation

import androidx.fragment.app.FragmentActivity
import team.vk.cloud.core.arch.viewmodel.UiEvent
import java.lang.ref.WeakReference

sealed interface SharingIntent : UiEvent {
    object Refresh : SharingIntent
    class ShareWithActivity(val activity: WeakReference<FragmentActivity>) : SharingIntent
    object Cancel : SharingIntent
}
