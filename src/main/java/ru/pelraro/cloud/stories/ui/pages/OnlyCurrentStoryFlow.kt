/*
 * A cold flow that keeps only states whose isThisStoryCurrent is true; each collect wraps the
 * downstream collector in a new OnlyCurrentStoryCollector over the same upstream.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class OnlyCurrentStoryFlow(
    private val upstream: Flow<StoryPageState.InProgressState>
) : Flow<StoryPageState.InProgressState> {

    override suspend fun collect(collector: FlowCollector<StoryPageState.InProgressState>) {
        upstream.collect(OnlyCurrentStoryCollector(collector))
    }

}
