/*
 * Passes through only the in-progress story page states of a source flow and drops every other
 * state, subscribing to the source on each collection.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

fun StateFilter(
    flow: Flow<StoryPageState>
): Flow<StoryPageState.InProgressState> {
    return object : Flow<StoryPageState.InProgressState> {
        override suspend fun collect(collector: FlowCollector<StoryPageState.InProgressState>) {
            flow.collect { state ->
                if (state !is StoryPageState.InProgressState) return@collect
                // Emission suspends until the downstream collector is done, so the upstream waits.
                collector.emit(state)
            }
        }
    }
}
