package ru.pelraro.cloud.presentation.folderdetails

import team.vk.cloud.core.arch.viewmodel.UiEffect

/**
 * One-off effects for the folder details screen, delivered as UiEffect rather than kept in state.
 */
sealed interface FolderDetailsEvent : UiEffect {
    data class ShowSnackbar(val textRes: Int, val isError: Boolean = false) : FolderDetailsEvent
}
