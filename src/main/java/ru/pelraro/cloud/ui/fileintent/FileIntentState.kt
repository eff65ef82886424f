/*
 * Screen states: idle at start, loading while the file is copied, failed when the copy yields
 * nothing.
 */
package ru.pelraro.cloud.ui.fileintent

import team.vk.cloud.core.arch.viewmodel.UiState

sealed class FileIntentState : UiState {
    object Idle : FileIntentState()
    object Loading : FileIntentState()
    object Failed : FileIntentState()
}
