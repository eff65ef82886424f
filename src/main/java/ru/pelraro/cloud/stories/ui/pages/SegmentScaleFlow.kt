/*
 * Maps a stream of InProgressState to Float values: collecting it collects the upstream through a
 * SegmentScaleCollector, which emits the interpolated progress of the current segment.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class SegmentScaleFlow(
    private val upstream: Flow<StoryPageState.InProgressState>,
    private val animationTypeManager: AnimationTypeManager
) : Flow<Float> {

    /**
     * There is no buffer or extra coroutine: each upstream value is interpolated and delivered in
     * the collecting coroutine before the upstream continues.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(
            SegmentScaleCollector(
                collector,
                animationTypeManager
            )
        )
    }

}
