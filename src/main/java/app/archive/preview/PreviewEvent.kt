/*
 * User events the preview screen sends through onEventSent: back, dismiss, retry, and the open and
 * save-to-cloud clicks.
 */
package app.archive.preview

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class PreviewEvent : UiEvent {
    object Back : PreviewEvent()
    object Dismiss : PreviewEvent()

    object Retry : PreviewEvent()

    object OpenClicked : PreviewEvent()

    object SaveToCloudClicked : PreviewEvent()
}
