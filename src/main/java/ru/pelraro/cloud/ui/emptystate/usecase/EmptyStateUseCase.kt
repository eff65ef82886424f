/*
 * Contract for deciding whether an empty state is shown: callers observe state, refresh recomputes
 * it, and reset returns it to Idle.
 */
package ru.pelraro.cloud.ui.emptystate.usecase

import kotlinx.coroutines.flow.StateFlow

interface EmptyStateUseCase {

    sealed class State {

        /**
         * Failure counts as resolved; only Idle does not.
         */
        val isResolved: Boolean
            get() = this !is Idle

        val isShown: Boolean
            get() = this is Success && show
    }

    object Idle : State()

    data class Success(
        val show: Boolean
    ) : State()

    data class Failure(
        val error: Throwable
    ) : State()

    val state: StateFlow<State>

    suspend fun refresh()

    fun reset()
}
