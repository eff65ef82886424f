/*
 * Binds one file search result to a search_result_item row: it sets the name, shows the network's
 * icon at once, then asks the storage dependency for a thumbnail and puts either the loaded
 * drawable or the icon back in place. The click listener is bound first on every bind, with the
 * current adapter position. The nested factory inflates the row and passes on the shared
 * dependencies and the result click listener. The card's corner radius depends on whether a
 * thumbnail URL was chosen.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import app.resourceids.ResourceIds
import app.search.ui.SearchResultViewHolderFactory
import factory.ViewHolderFactory
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchResultItemBinding
import search.multiselect.SearchResultClickListener
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class FileResultViewHolder2(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListener, null),
) : SearchResultViewHolder<SearchResultUi.File>(itemView, dependencies) {

    private val binding = SearchResultItemBinding.bind(itemView)
    /**
     * Read once from the inflated layout so bind can restore it after an earlier item in this
     * recycled holder set the radius to zero.
     */
    private val defaultCardRadius = binding.cardView.radius

    override fun bind(item: SearchResultUi.File) {
        clickListener.bind(itemView, item, adapterPosition)
        binding.textView.text = item.name
        val iconResId = dependencies.searchNetwork.getIconResId(item, itemView.context)
        binding.imageView.setImageResource(iconResId)
        // Supported extensions keep their icon instead of loading a thumbnail
        val imageUrl =
            if (!dependencies.searchNetwork.isSupportedExtension(item.name)) item.thumbnail else null

        // The callback puts the icon back when it gets a null drawable, so a failed or empty load
        // leaves the icon resolved above rather than a blank image.
        dependencies.searchStorage.loadImage(binding.root.context, imageUrl ?: "", false, true) { drawable ->
            if (drawable != null) {
                binding.imageView.setImageDrawable(drawable)
            } else {
                binding.imageView.setImageResource(iconResId)
            }
        }
        // Icon-only rows, meaning supported extensions, get square corners. Rows with a thumbnail
        // URL get the layout's radius back, because a recycled holder may still carry the zero
        // radius from its previous item.
        binding.cardView.radius = if (imageUrl == null) 0f else defaultCardRadius
    }

    class FileResultViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.File>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.File> {
            return FileResultViewHolder2(
                inflate(parent, ResourceIds.search_result_item),
                dependencies,
                onClickListener
            )
        }
    }
}
