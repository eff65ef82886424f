/*
 * Acts as a component provider that first collects dependency nodes, then switches to handing each
 * new one to a callback. Callers read the collected list before switching, because the switch
 * discards it.
 */
package com.vk.di.internal.component.factory

import app.di.context.RootDiContextInternal
import app.di.experiments.Experiments
import di.graph.ComponentNode
import di.component.provider.UnscopedComponentProvider

internal class DependencyTracker(
    private val diContext: RootDiContextInternal,
    experiments: Experiments
) : UnscopedComponentProvider {

    /**
     * Each tracker starts in collecting mode with an empty list.
     */
    private var state: DependencyState = DependencyState.CollectingState()

    /**
     * In collecting mode this returns the state's own mutable list, not a copy; once listening, it
     * returns an empty list.
     */
    fun getDependencies(): List<ComponentNode> {
        return when (val state = state) {
            is DependencyState.CollectingState -> state.dependencies
            is DependencyState.ListeningState -> emptyList()
        }
    }

    /**
     * Replaces the state, so any dependencies collected so far are dropped and later reads return
     * empty.
     */
    fun startListening(addNewDependencyToOwner: (dependency: ComponentNode) -> Unit) {
        state = DependencyState.ListeningState(addNewDependencyToOwner)
    }

    private sealed interface DependencyState {

        class CollectingState(
            val dependencies: MutableList<ComponentNode> = mutableListOf()
        ) : DependencyState


        class ListeningState(
            val addNewDependencyToOwner: (dependency: ComponentNode) -> Unit
        ) : DependencyState

    }

}
