/*
 * Forwards an InProgressState only when progressOfCurrentSegment is within 0f..1f inclusive: 0 and
 * 1 pass, while 1.2, -0.1 or NaN are dropped.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class ProgressInRangeCollector(
    private val collector: FlowCollector<StoryPageState.InProgressState>
) : FlowCollector<StoryPageState.InProgressState> {

    override suspend fun emit(value: StoryPageState.InProgressState) {
        if (value.progressOfCurrentSegment in 0f..1f) {
            collector.emit(value)
        }
    }

}
