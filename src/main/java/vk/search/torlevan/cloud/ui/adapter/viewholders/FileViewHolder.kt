/*
 * Binds an Object search result into the file row layout. The title is written into the size text
 * view, and the extra-info and actions views are hidden. The icon is filled by an asynchronous
 * thumbnail load. boundItem records the item of the latest bind, and the load callback compares
 * against it before touching the view. The nested factory inflates the row layout and passes on
 * the dependencies and the click listener, which is wrapped in a SearchResultClickListener by
 * default.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class FileViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.Object>(itemView, dependencies) {

    private val binding = ItemSearchResultFileBinding.bind(itemView)
    /**
     * Compared by reference in the thumbnail callback, so an equal but distinct item from a later
     * bind still counts as a rebind.
     */
    private var boundItem: SearchResultUi.Object? = null

    override fun bind(item: SearchResultUi.Object) {
        // The position is read at bind time and handed to the listener together with the view and
        // the item.
        clickListener.bind(this@FileViewHolder.itemView, item, adapterPosition)

        // Both views are hidden on every bind because holders are reused across rows.
        binding.itemSearchResultFileAddInfo.isVisible = false
        binding.sizeText.text = item.title
        binding.cloudsearchItemActions.isVisible = false

        // The thumbnail loads asynchronously. If the holder is rebound before the callback runs,
        // the drawable is dropped, so it cannot land on a row that now shows a different item.
        boundItem = item
        dependencies.searchStorage.loadNodeThumbnail(
            item.avatarNodeId,
            binding.root.context
        ) { resource ->
            if (boundItem === item) binding.typeIcon.setImageDrawable(resource)
        }
    }

    class FileViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.Object>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Object> {
            return FileViewHolder(
                inflate(parent, LayoutIds.itemSearchResultFile),
                dependencies,
                onClickListener
            )
        }
    }
}
