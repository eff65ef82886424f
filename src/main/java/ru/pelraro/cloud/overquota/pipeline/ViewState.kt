package ru.pelraro.cloud.overquota.pipeline

import team.vk.cloud.core.arch.viewmodel.UiState

data class ViewState(
    val dialogState: DialogState = DialogState.None
) : UiState {
    /**
     * The dialog is either hidden (None, the default) or shown; it has no other states.
     */
    sealed interface DialogState {
        data object None : DialogState
        data object Show : DialogState
    }
}
