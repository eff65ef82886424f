/*
 * Carousel tile that opens the full stories screen when tapped. Binding sizes the tile through the
 * base item, then sets a click listener. The listener logs the tap and asks the navigator to open
 * stories from the activity behind the clicked view.
 */
package ru.pelraro.cloud.stories.ui.carousel

import android.view.View
import androidx.fragment.app.FragmentActivity
import logging.LoggerFacade
import stories.ui.StoryCarouselItemViewParams
import resources.LayoutIds
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.databinding.GalleryStoryItemShowAllBinding
import team.vk.cloud.core.utils.android.findActivity

class StoryShowAllItem(
    private val navigator: StoriesNavigator,
    storyCarouselItemViewParams: StoryCarouselItemViewParams
) : StoryCarouselItem<GalleryStoryItemShowAllBinding>(storyCarouselItemViewParams) {

    override fun bind(viewBinding: GalleryStoryItemShowAllBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.root.setOnClickListener { view ->
            LoggerFacade.info(
                "STORY_LIST",
                "click on story all stories"
            )
            // If no FragmentActivity is found for the view's context, the tap is still logged but
            // nothing opens.
            val activity = view.context.findActivity() as? FragmentActivity
            if (activity != null) {
                navigator.openStories(activity)
            }
        }
    }

    override fun getLayout(): Int = LayoutIds.gallery_story_item_show_all

    override fun initializeViewBinding(view: View): GalleryStoryItemShowAllBinding {
        return GalleryStoryItemShowAllBinding.bind(view)
    }
}
