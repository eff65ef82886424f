/*
 * Lists the user actions the preview screen can emit, each a stateless singleton object.
 */
package epub.preview

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class PreviewEvent : UiEvent {

    object Open : PreviewEvent()

    object Share : PreviewEvent()

    object Close : PreviewEvent()

    object Retry : PreviewEvent()

    object Back : PreviewEvent()
}
