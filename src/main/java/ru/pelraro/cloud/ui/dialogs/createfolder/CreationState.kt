/*
 * Tracks whether folder creation is idle or in progress.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder

sealed interface CreationState {
    data object Idle : CreationState
    data object Loading : CreationState
}
