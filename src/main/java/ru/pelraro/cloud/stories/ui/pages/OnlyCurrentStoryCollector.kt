/*
 * Forwards an InProgressState only when its isThisStoryCurrent flag is true, so states of stories
 * that are not current never reach the wrapped collector.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

class OnlyCurrentStoryCollector(
    private val collector: FlowCollector<StoryPageState.InProgressState>
) : FlowCollector<StoryPageState.InProgressState> {

    override suspend fun emit(value: StoryPageState.InProgressState) {
        if (value.isThisStoryCurrent) {
            collector.emit(value)
        }
    }

}
