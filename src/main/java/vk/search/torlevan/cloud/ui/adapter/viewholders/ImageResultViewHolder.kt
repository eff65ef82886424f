/*
 * Binds an object search result to the same row layout that file results use: the title, plus a
 * thumbnail that the storage dependency loads asynchronously by the object's avatar node id. The
 * holder remembers which item it was last bound to, so a load that completes after recycling
 * cannot paint another row's image. The nested factory inflates search_result_item and passes on
 * the dependencies and the result click listener.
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

internal class ImageResultViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListener, null),
) : SearchResultViewHolder<SearchResultUi.Object>(itemView, dependencies) {

    private val binding = SearchResultItemBinding.bind(itemView)
    /**
     * The item most recently passed to bind. The thumbnail callback compares against it by
     * identity; it is null until the first bind.
     */
    private var boundItem: SearchResultUi.Object? = null

    override fun bind(item: SearchResultUi.Object) {
        clickListener.bind(itemView, item, adapterPosition)
        binding.textView.text = item.title
        boundItem = item
        // Loads can finish after this holder has been rebound to another item. The identity check
        // applies the drawable only while the item that started the load is still bound.
        dependencies.searchStorage.loadNodeThumbnail(item.avatarNodeId, binding.root.context) { drawable ->
            if (boundItem === item) binding.imageView.setImageDrawable(drawable)
        }
    }

    class ImageResultViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.Object>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Object> {
            return ImageResultViewHolder(
                inflate(parent, ResourceIds.search_result_item),
                dependencies,
                onClickListener
            )
        }
    }
}
