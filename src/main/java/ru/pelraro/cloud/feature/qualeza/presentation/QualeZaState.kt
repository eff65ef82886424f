/*
 * Immutable UI state: the current operation, plus safe info that defaults to a freshly constructed
 * SafeInfo.
 */
package ru.pelraro.cloud.feature.qualeza.presentation

import team.vk.cloud.core.arch.viewmodel.UiState

data class QualeZaState(
    val operation: QualeZaContract.QualeZaOperation,
    val safeInfo: SafeInfo = SafeInfo(),
) : UiState
