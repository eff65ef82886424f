/*
 * Collects refresh effects in which the stories did not change, and tells the gallery fragment's
 * state presenter that the refresh has finished.
 */
package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor

class GalleryStoriesRefreshCollector(
    private val fragment: GalleryFragment
) : FlowCollector<StoriesInteractor.RefreshedNoChangeEffect> {

    override suspend fun emit(value: StoriesInteractor.RefreshedNoChangeEffect) {
        onStoriesRefreshed(value)
    }

    private suspend fun onStoriesRefreshed(effect: StoriesInteractor.RefreshedNoChangeEffect) {
        // The effect's contents are never read, so every emission leads to exactly one onRefreshed
        // call.
        GalleryFragment.getStatePresenter(fragment).onRefreshed()
    }
}
