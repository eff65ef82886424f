/*
 * Moves on to the next story when the last-page flag flips to true.
 */
package ru.pelraro.cloud.stories.ui.pages

internal suspend fun HistoryFragment.subscribeToLastPageFlow() {
    storyViewModel.lastPageFlow().collect {
        // The value replayed just before the latest one
        val nextPage = storyViewModel.lastPageFlow().replayCache
            .getOrNull(storyViewModel.lastPageFlow().replayCache.lastIndex - 1)
        // For example, a cache of [false, true] moves on. A single replayed value gives index -1
        // and null, so nothing happens.
        if (it && nextPage == false) {
            storyViewModel.moveToNextStory()
        }
    }
}
