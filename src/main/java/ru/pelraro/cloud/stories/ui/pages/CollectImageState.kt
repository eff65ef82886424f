package ru.pelraro.cloud.stories.ui.pages

/**
 * Collects the image states of the story page view model with [CollectImageState].
 */
internal suspend fun BasePageFragment.collectImageStateFlow() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    storyViewModel.previewState
        .collect(CollectImageState(this))
}
