/*
 * Drives this fragment's segment progress animation from page state updates.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

internal suspend fun HistoryFragment.observeStorySegmentProgress(manager: AnimationTypeManager) {
    // Only in-progress previewing states for this fragment's segment pass, and only while the
    // story is active; each is mapped to an animation type and applied.
    storyPageViewModel.pageStateFlow()
        .filterIsInstance<StoryPageState.Previewing.InProgress>()
        .filter { it.id == segment.id }
        .filter { storyViewModel.isStoryActive() }
        .map { manager.toAnimationType(it) }
        .collect { applySegmentProgress(it) }
}
