/*
 * Turns each completed-segment page state into a StorySegmentChanged event for the animation type
 * manager, passing along the story item result and completed segment index.
 */
package ru.pelraro.cloud.stories.ui.pages

import app.stories2.StoryEvent
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

internal class SegmentChangeCollector<T>(
    private val manager: AnimationTypeManager
) : FlowCollector<T> {

    suspend fun emitSegment(completedSegment: StoryPageState.InProgressState) {
        manager.handleEvent(
            StoryEvent.StorySegmentChanged(
                completedSegment.storyItemResult,
                completedSegment.completedSegmentIndex
            )
        )
    }

    override suspend fun emit(value: T) {
        // Values must be InProgressState; anything else makes the cast throw ClassCastException.
        emitSegment(value as StoryPageState.InProgressState)
    }
}
