package ru.pelraro.cloud.overquota.pipeline

import team.vk.cloud.core.arch.viewmodel.UiState

data class ViewState(
    val dialogState: DialogState = DialogState.DialogNone
) : UiState {
    /**
     * The dialog is either hidden (DialogNone, the default) or shown; it has no other states.
     */
    sealed interface DialogState {
        data object DialogNone : DialogState
        data object DialogShow : DialogState
    }
}
