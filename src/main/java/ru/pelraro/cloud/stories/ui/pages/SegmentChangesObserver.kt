/*
 * Reports each newly completed segment of the current story, taken from the fragment's page state,
 * to the animation type manager.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

internal class SegmentChangesObserver(
    private val fragment: BasePageFragment,
    private val manager: AnimationTypeManager
) {
    /**
     * Only in-progress states of the current story pass, and a repeated completed segment index is
     * dropped, so indices 2, 2, 3 give two events.
     */
    suspend fun collectSegmentChanges() {
        fragment
            .storyPageViewModel
            .state
            .filterIsInstance<StoryPageState.InProgressState>()
            .filter { it.isThisStoryCurrent }
            .distinctUntilChanged { old, new ->
                old.completedSegmentIndex == new.completedSegmentIndex && old.isThisStoryCurrent == new.isThisStoryCurrent
            }
            .collect(SegmentChangeCollector(manager))
    }
}
