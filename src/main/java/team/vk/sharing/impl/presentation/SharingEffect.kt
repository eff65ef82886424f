/*
 * Results sent by SingleSharingViewModel after an intent: a created PublicLink, a link failure, a
 * file share's success flag, or closure.
 */
package team.vk.sharing.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.sharing.api.domain.model.PublicLink

sealed interface SharingEffect : UiEffect {
    data class SharingAsLinkSucceed(val publicLink: PublicLink) : SharingEffect
    data object SharingAsLinkFailed : SharingEffect
    data class SharingAsFileCompleted(val isSuccess: Boolean) : SharingEffect
    object Closed : SharingEffect
}
