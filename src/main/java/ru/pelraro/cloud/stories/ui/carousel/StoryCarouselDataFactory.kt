package ru.pelraro.cloud.stories.ui.carousel

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.stories.StoryCarouselData
import archive.items.ItemFactory
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.CoroutineScope
import res.DimenRes
import resources.LayoutIds
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.databinding.GalleryStoryItemBinding
import ru.pelraro.cloud.stories.di.StoriesInjector
import stories.ui.StoryCarouselItemViewParams
import team.vk.cloud.core.utils.android.findActivity
import javax.inject.Inject

/**
 * Builds the gallery's story carousel: the promo card when the provider has one, a cell per story
 * cover, then the "show all" cell; every cell gets the same view params.
 */
class StoryCarouselDataFactory @Inject constructor(
    private val context: Context,
    private val itemDataConverter: StoryCarouselItemDataConverter,
    private val storyPromoProvider: ItemFactory,
) {

    fun create(
        screenWidth: Int,
        lifecycleCoroutineScope: CoroutineScope,
        stories: List<StoryCoverDTO>,
        isRefresh: Boolean,
        navigator: StoriesNavigator,
    ): StoryCarouselData {
        val viewParams = viewParams()
        val items = mutableListOf<BindableItem<*>>()
        storyPromoProvider.createItem(viewParams)?.let(items::add)
        stories.mapTo(items) { cover ->
            StoryCoverCarouselItem(itemDataConverter.createItemData(cover, stories.size), navigator, viewParams)
        }
        if (stories.isNotEmpty()) {
            items += StoryShowAllItem(navigator, viewParams)
        }
        return StoryCarouselData(storiesList = items, isTruncated = false, isRefresh = isRefresh)
    }

    private fun viewParams(): StoryCarouselItemViewParams {
        val size = context.resources.getDimensionPixelSize(DimenRes.story_item_content_width)
        return StoryCarouselItemViewParams(height = size, width = size)
    }
}

/** One story cover of the carousel; a tap opens that story. */
private class StoryCoverCarouselItem(
    private val data: StoryCarouselItemData,
    private val navigator: StoriesNavigator,
    viewParams: StoryCarouselItemViewParams,
) : StoryCarouselItem<GalleryStoryItemBinding>(viewParams) {

    override fun bind(viewBinding: GalleryStoryItemBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.text.text = data.title
        viewBinding.oreol.isVisible = data.oreolType != StoryCarouselItemData.OreolType.NONE
        viewBinding.playIcon.isVisible = data.showVideoIndicator
        viewBinding.showAllStoriesTitle.isVisible = false
        viewBinding.root.setOnClickListener { view ->
            val activity = view.context.findActivity() as? FragmentActivity
            if (activity != null) {
                navigator.openStory(activity, data.statistics.storyId)
            }
        }
        viewBinding.image.tag = this@StoryCoverCarouselItem
        StoriesInjector.imageLoader().loadDrawable(viewBinding.root.context, data.imageUrl, false, true) { drawable ->
            if (viewBinding.image.tag === this@StoryCoverCarouselItem) {
                viewBinding.image.setImageDrawable(drawable)
                viewBinding.image.alpha = data.viewedAlpha
                viewBinding.imageFrame.isVisible = true
            }
        }
    }

    override fun getId(): Long = data.statistics.storyId.hashCode().toLong()

    override fun getLayout(): Int = LayoutIds.galleryStoryItem

    override fun initializeViewBinding(view: View): GalleryStoryItemBinding = GalleryStoryItemBinding.bind(view)
}
