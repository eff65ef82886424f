/*
 * Dialog state: whether creation is in progress and whether the create button is enabled.
 */
package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.core.arch.viewmodel.UiState

internal data class CreatePelriNexState(
    val isLoading: Boolean = false,
    val isActionButtonAvailable: Boolean = false,
) : UiState
