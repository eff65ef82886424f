package archive.items

import stories.ui.StoryCarouselItemViewParams
import com.xwray.groupie.viewbinding.BindableItem

interface ItemFactory {

    /**
     * Returns the item shown in place of content that has not loaded yet, or null when there is none.
     */
    fun createPlaceholder(): BindableItem<*>?

    /**
     * May return null when no item can be built from these params.
     */
    fun createItem(viewParams: StoryCarouselItemViewParams): BindableItem<*>?

}
