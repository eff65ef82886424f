/*
 * Both flags start false, so the action button starts unavailable and nothing is loading.
 */
package team.vk.cloud.family.impl.albums.presentation

import team.vk.cloud.core.arch.viewmodel.UiState

internal data class State(
    val isLoading: Boolean = false,
    val isActionButtonAvailable: Boolean = false,
) : UiState
