/*
 * Three navigation events, each a payload-free singleton UiEvent.
 */
package team.vk.sharing.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface SharingNavigation : UiEvent {
    object NavigateBack : SharingNavigation
    object NavigateRetry : SharingNavigation
    object NavigateClose : SharingNavigation
}
