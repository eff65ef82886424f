/*
 * Turns each InProgressState into a Float by passing progressOfCurrentSegment through
 * animationTypeManager.interpolate and emitting the result downstream. The rest of the state is
 * discarded, and SegmentScaleFlow creates one of these for each collection.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class SegmentScaleCollector(
    private val collector: FlowCollector<Float>,
    private val animationTypeManager: AnimationTypeManager
) : FlowCollector<StoryPageState.InProgressState> {

    override suspend fun emit(value: StoryPageState.InProgressState) {
        collector.emit(animationTypeManager.interpolate(value.progressOfCurrentSegment))
    }

}
