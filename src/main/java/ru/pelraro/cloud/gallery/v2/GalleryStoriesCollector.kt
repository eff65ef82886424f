/*
 * Takes the stories resources a flow emits and passes each one that holds data to the gallery
 * fragment's state presenter as a stories block item. A resource whose data is null makes no
 * presenter call.
 */
package ru.pelraro.cloud.gallery.v2

import app.stories.StoryCarouselData
import app.stories.ui.StoriesBlockItem
import kotlinx.coroutines.flow.FlowCollector
import state.Resource

class GalleryStoriesCollector(
    private val fragment: GalleryFragment
) : FlowCollector<Resource<StoryCarouselData>> {

    override suspend fun emit(value: Resource<StoryCarouselData>) {
        onStoriesUpdated(value)
    }

    // Pushes the loaded stories into the gallery's stories adapter; empty results are ignored.
    private suspend fun onStoriesUpdated(resource: Resource<StoryCarouselData>) {
        val storyCarouselData = resource.data()
        // The stories list, truncation flag and refresh flag go into the block item unchanged.
        if (storyCarouselData != null) {
            GalleryFragment.getStatePresenter(fragment).setStories(
                StoriesBlockItem(
                    storyCarouselData.storiesList, storyCarouselData.isTruncated, storyCarouselData.isRefresh
                )
            )
        }
    }
}
