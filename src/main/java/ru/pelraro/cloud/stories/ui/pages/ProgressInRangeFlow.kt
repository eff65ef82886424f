/*
 * Filters InProgressState values to those whose segment progress lies in 0..1; each collect routes
 * the upstream through a new ProgressInRangeCollector, and elements pass through unchanged.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class ProgressInRangeFlow(
    private val upstream: Flow<StoryPageState.InProgressState>
) : Flow<StoryPageState.InProgressState> {

    override suspend fun collect(collector: FlowCollector<StoryPageState.InProgressState>) {
        upstream.collect(ProgressInRangeCollector(collector))
    }

}
