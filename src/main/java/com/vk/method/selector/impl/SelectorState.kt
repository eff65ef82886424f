/*
 * Models what the selector shows: nothing, a loaded list of help items, or one of five error
 * kinds, each carrying the CommonApiError. The presenter picks the error kind from the failure.
 */
package com.vk.method.selector.impl

import com.vk.method.selector.api.BaseHelpType
import com.vk.superapp.core.errors.CommonApiError

internal sealed interface SelectorState {

    object EmptyState : SelectorState

    sealed class ErrorState(val apiError: CommonApiError) : SelectorState {
        class UnknownErrorState(apiError: CommonApiError) : ErrorState(apiError)
        class NetworkErrorState(apiError: CommonApiError) : ErrorState(apiError)
        class GenericErrorState(apiError: CommonApiError) : ErrorState(apiError)
        class ServerErrorState(apiError: CommonApiError) : ErrorState(apiError)
        class BlockedErrorState(apiError: CommonApiError) : ErrorState(apiError)
    }

    data class Loaded(val data: List<BaseHelpType>) : SelectorState

    companion object {
        /**
         * An empty list maps to EmptyState, so Loaded built here never holds an empty list.
         */
        fun create(data: List<BaseHelpType>): SelectorState {
            return when {
                data.isEmpty() -> EmptyState
                else -> Loaded(data)
            }
        }
    }
}
