/*
 * UI state of the documents info block. Recognition starts disabled by default.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments

import team.vk.cloud.core.arch.viewmodel.UiState

data class FamilyDocumentsState(
    val isDocumentsRecognitionEnabled: Boolean = false,
): UiState
