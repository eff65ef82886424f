/*
 * Base Groupie carousel item: every bind sets the root view's height and width from the view
 * params given at construction.
 */
package ru.pelraro.cloud.stories.ui.carousel

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem
import stories.ui.StoryCarouselItemViewParams

abstract class StoryCarouselItem<T : ViewBinding>(
    private val storyCarouselItemViewParams: StoryCarouselItemViewParams,
) : BindableItem<T>() {

    protected fun viewParams() = storyCarouselItemViewParams

    /**
     * Subclasses should call super.bind first so the tile is sized before their own binding.
     */
    override fun bind(viewBinding: T, position: Int) {
        viewBinding.root.layoutParams.height = storyCarouselItemViewParams.height

        viewBinding.root.layoutParams.width = storyCarouselItemViewParams.width
    }
}
