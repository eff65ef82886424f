/*
 * Shows one story cover as a Groupie list cell: the title with an optional subtitle, a highlight
 * ring for stories that are neither viewed nor started, and a cover image loaded asynchronously
 * whose alpha depends on the viewed flag. bind fills the views and tags the image view with this
 * item, so a late image callback for a view already rebound to another item is dropped. unbind
 * clears the drawable. Equality, hash and id depend only on the cover data, which drives how the
 * adapter diffs cells.
 */
package ru.pelraro.cloud.stories.ui.gallery

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible

import com.xwray.groupie.viewbinding.GroupieViewHolder

import qh.AlphaValues
import resources.LayoutIds
import resources.StringIds

import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.databinding.GalleryStoryItemBinding
import ru.pelraro.cloud.stories.di.StoriesInjector

internal class GalleryStoryListItem(
    private val item: StoryCoverDTO,
    private val clickListener: (StoryCoverDTO) -> Unit,
    height: Int,
    width: Int,
) : ViewBindingItem<GalleryStoryItemBinding>(height, width) {
    private fun onItemClick(view: View) {
        clickListener(item)
    }

    /**
     * Resolves the float resource chosen by the viewed flag, following references, and applies it
     * as view alpha; the chosen resource must be of float type for value.float to be meaningful.
     */
    private fun updateViewedAlpha(view: View, item: StoryCoverDTO, context: Context) {
        val value = TypedValue()
        context.resources.getValue(
            if (item.viewed) AlphaValues.viewedAlpha else AlphaValues.notViewedAlpha,
            value,
            true
        )
        view.alpha = value.float
    }

    private fun setTitleText(view: TextView, item: StoryCoverDTO) {
        // A null or blank subtitle (for example "  ") yields the bare title; otherwise both title
        // and subtitle are formatted into the combined string resource.
        view.text =
            item.subtitle?.takeIf { it.isNotBlank() }?.let {
                view.resources.getString(
                    StringIds.story_title_with_subtitle,
                    item.title,
                    item.subtitle
                )
            } ?: kotlin.run {
                item.title
            }
    }

    override fun bind(viewBinding: GalleryStoryItemBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.text.isVisible = true
        setTitleText(viewBinding.text, item)
        viewBinding.imgGradientV.isVisible = true
        viewBinding.showAllStoriesTitle.isVisible = false
        viewBinding.root.setOnClickListener(::onItemClick)
        // Highlight only stories that are neither viewed nor started
        viewBinding.oreol.isVisible = !item.viewed && item.lastViewedElementId.isBlank()
        // Tagging the image view with this item is what lets the load callback below detect that
        // the view was recycled for another item.
        viewBinding.image.tag = this@GalleryStoryListItem
        StoriesInjector.imageLoader().loadDrawable(
            viewBinding.root.context,
            item.cover.getThumbUrl(Thumb.Quality.MEDIUM),
            false,
            true
        ) { drawable ->
            if (viewBinding.image.tag === this@GalleryStoryListItem) {
                viewBinding.image.setImageDrawable(drawable)
                viewBinding.imageFrame.isVisible = true
                updateViewedAlpha(viewBinding.image, item, viewBinding.root.context)
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<GalleryStoryItemBinding>) {
        super.unbind(viewHolder)
        // Clearing the drawable keeps a recycled holder from showing the previous cover until its
        // new load arrives.
        viewHolder.binding.image.setImageDrawable(null)
    }

    override fun initializeViewBinding(view: View): GalleryStoryItemBinding {
        return GalleryStoryItemBinding.bind(view)
    }

    /**
     * Only the cover data is compared; the click listener and the height and width are ignored, so
     * two cells for equal covers count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GalleryStoryListItem
        if (item != other.item) return false
        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun getId(): Long {
        // Derived from item.id's hash, so the same id gives the same adapter id across list
        // rebuilds.
        return item.id.hashCode().toLong()
    }

    override fun getLayout(): Int {
        return LayoutIds.galleryStoryItem
    }
}
