/*
 * Narrows a StoryPageState flow to its InProgressState values: each collect wraps the downstream
 * collector in a new InProgressStateCollector and collects the upstream through it.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class InProgressStateFlow(
    private val upstream: Flow<StoryPageState>
) : Flow<StoryPageState.InProgressState> {

    override suspend fun collect(collector: FlowCollector<StoryPageState.InProgressState>) {
        upstream.collect(InProgressStateCollector(collector))
    }

}
