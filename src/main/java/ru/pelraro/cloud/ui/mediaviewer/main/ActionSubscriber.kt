/*
 * Collecting suspends the calling coroutine until the effects flow completes or the coroutine is
 * cancelled.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

/**
 * Подписка на flow действий [MediaViewerAction]
 */
internal class ActionSubscriber(
    private val fragment: MediaViewerFragment,
) {

    suspend fun subscribe() {
        fragment.mViewModel.effects.collect(ActionCollector(fragment))
    }
}
