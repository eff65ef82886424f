/*
 * Shows people suggestion rows. The factory inflates the people layout and passes the app module,
 * the feature dependencies and the result click listener to each holder. On bind, the holder first
 * registers the item and its position with a SearchResultClickListener, which is built from the
 * result listener and a null second argument. On tablets, as reported by
 * appModule.searchUtils.isTablet, it then resizes the avatar card and pads the container from
 * dimension resources. Last, it labels the photo with the person's name and loads the image
 * through the inherited bindImage.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import resourceids.DimenIds
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemZeroSearchPeopleBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Holder for people suggest items.
 *
 * @param itemView view
 * @property appModule app module
 * @param onClickListener click listener for item
 */
internal class PeopleViewHolder2(
    itemView: View,
    private val appModule: AppModule,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(
        onClickListener,
        null
    )
) : SearchResultViewHolder<SearchResultUi.People>(itemView, dependencies) {

    private val binding = ItemZeroSearchPeopleBinding.bind(itemView)

    override fun bind(item: SearchResultUi.People) {
        // This runs on every bind, because a recycled holder is reused for other items and
        // positions.
        clickListener.bind(itemView, item, adapterPosition)
        // Only tablets override card size, corner radius and padding here; on other devices the
        // values from the inflated layout stay as they are.
        if (appModule.searchUtils.isTablet) {
            // getDimensionPixelOffset turns each dimension into whole pixels by truncating, so
            // 10.7px becomes 10.
            val horizontalPadding = itemView.resources.getDimensionPixelOffset(DimenIds.people_padding_horizontal)
            val avatarSize = itemView.resources.getDimensionPixelOffset(DimenIds.people_avatar_size)
            val avatarRadius = itemView.resources.getDimensionPixelOffset(DimenIds.people_avatar_radius)
            val bottomPadding = itemView.resources.getDimensionPixelOffset(DimenIds.people_padding_bottom)
            // The card's existing layout params are resized in place, so any margins or
            // parent-specific params from the layout file are kept.
            binding.cardView.layoutParams = binding.cardView.layoutParams.apply {
                width = avatarSize
                height = avatarSize
            }
            // The card takes a Float radius, so the pixel offset is converted.
            binding.cardView.radius = avatarRadius.toFloat()
            // Only the container's top padding is kept; left and right both get the horizontal
            // value and bottom gets its own, so horizontal 16 and bottom 8 give (16, top, 16, 8).
            binding.container.setPadding(horizontalPadding, binding.container.paddingTop, horizontalPadding, bottomPadding)
        }
        // The person's name becomes the photo's accessibility label.
        binding.cloudItemPeoplePhoto.contentDescription = item.name
        bindImage(item, binding.cloudItemPeoplePhoto)
    }

    /**
     * Factory for creating a [PeopleViewHolder2] objects.
     *
     * @see ViewHolderFactory
     */
    class Factory2(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.People>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.People> {
            return PeopleViewHolder2(
                inflate(parent, LayoutIds.ITEM_ZERO_SEARCH_PEOPLE),
                appModule,
                dependencies,
                onClickListener
            )
        }
    }
}
