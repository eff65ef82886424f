/*
 * Declares an accessor that returns the graph's EmptyStateUseCase binding, for code that reaches
 * it through this interface.
 */
package ru.pelraro.cloud.di.module.ui

import entrypoint.EntryPointMarker

import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCase

@EntryPointMarker
interface EmptyStateEntryPoint {
    fun emptyStateUseCase(): EmptyStateUseCase
}
