/*
 * Defines two UI states, loading or an error carrying its Throwable, sealed so that a when over
 * them can be exhaustive.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit

import team.vk.cloud.core.arch.viewmodel.UiState

sealed class PaidRollbackState : UiState {
    object LoadingState : PaidRollbackState()
    data class ErrorState(val error: Throwable) : PaidRollbackState()
}
