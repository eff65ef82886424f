/*
 * An empty UI state for SingleSharingViewModel, which reports every outcome through effects.
 */
package team.vk.sharing.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiState

class SharingState : UiState
