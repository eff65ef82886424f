/*
 * Shows a SearchResultUi.Document as a title and an image in the search_result_item layout, with
 * the factory inflating that layout for each new holder. bind sets the title and asks storage for
 * the node's thumbnail. The callback then shows either the thumbnail at the layout's own scale
 * type and full size or, when the drawable is null, a resource id that the network dependency
 * returns for the item's id, fit-centred at 90% size.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import recycler.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchResultItemBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class IconResultViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.Document>(itemView, dependencies) {

    private val binding = SearchResultItemBinding.bind(itemView)
    /**
     * Captured once from the freshly inflated layout, before any bind changes it, so the thumbnail
     * branch can restore whatever scale type the layout declared.
     */
    private val defaultScaleType = binding.imageView.scaleType

    override fun bind(item: SearchResultUi.Document) {
        // Click handling is rebound with the current adapter position on every bind, because a
        // recycled holder may now stand for a different item and row.
        clickListener.bind(itemView, item, adapterPosition)
        binding.textView.text = item.title
        dependencies.searchStorage.loadNodeThumbnail(item.avatarNodeId, binding.root.context) { drawable ->
            if (drawable != null) {
                // The scaleType and 0.9 scale from the fallback branch are undone here, so a
                // recycled view that took the fallback shows the thumbnail as laid out.
                binding.imageView.apply {
                    scaleType = defaultScaleType
                    scaleX = 1f
                    scaleY = 1f
                    setImageDrawable(drawable)
                }
            } else {
                // No thumbnail: fall back to a type icon, slightly scaled down
                binding.imageView.apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    scaleX = 0.9f
                    scaleY = 0.9f
                    setImageResource(dependencies.searchNetwork.getLabelResId(item.id))
                }
            }
        }
    }

    class IconResultViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.Document>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Document> {
            val itemView = inflate(parent, LayoutIds.search_result_item)
            return IconResultViewHolder(
                itemView,
                dependencies,
                onClickListener
            )
        }
    }
}
