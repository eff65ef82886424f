/*
 * Passes only the InProgressState values of a StoryPageState stream to the wrapped collector and
 * drops every other state, which narrows the element type for the collectors after it.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class InProgressStateCollector(
    private val collector: FlowCollector<StoryPageState.InProgressState>
) : FlowCollector<StoryPageState> {

    override suspend fun emit(value: StoryPageState) {
        if (value is StoryPageState.InProgressState) {
            collector.emit(value)
        }
    }

}
