/*
 * Closed set of three singleton UiEvent values for close, share-as-file and share-as-link; each is
 * a data object.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class BannerEvent : UiEvent {
    data object CloseEvent : BannerEvent()
    data object ShareAsFileEvent : BannerEvent()
    data object ShareAsLinkEvent : BannerEvent()
}
