/*
 * UI state holding one loading flag, false unless set.
 */
package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.core.arch.viewmodel.UiState

internal data class LoadingState(
    val isLoading: Boolean = false,
) : UiState
