/*
 * Shows a SearchResultUi.People row in the item_search_result_file layout. The factory inflates
 * the layout and builds the holder. bind wires click handling, puts the name in sizeText, hides
 * two views and requests a thumbnail for typeIcon. Because the thumbnail arrives through a
 * callback, the holder remembers the item it last bound and drops results meant for an earlier
 * one.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import recycler.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class FileResultViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.People>(itemView, dependencies) {

    private val binding = ItemSearchResultFileBinding.bind(itemView)
    /**
     * Last item passed to bind, compared by identity in the thumbnail callback.
     */
    private var boundItem: SearchResultUi.People? = null

    override fun bind(item: SearchResultUi.People) {
        clickListener.bind(itemView, item, adapterPosition)
        // The extra-info and actions views are hidden again on every bind, so this row type never
        // shows them.
        binding.itemSearchResultFileAddInfo.isVisible = false
        binding.sizeText.text = item.name
        binding.cloudsearchItemActions.isVisible = false

        // This is set before the load starts so a callback delivered at once still matches. If the
        // holder is rebound to B before A's thumbnail arrives, A's drawable is ignored.
        boundItem = item
        dependencies.searchStorage.loadNodeThumbnail(item.avatarNodeId, binding.root.context) { drawable ->
            if (boundItem === item) binding.typeIcon.setImageDrawable(drawable)
        }
    }

    class FileResultViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.People>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.People> {
            val itemView = inflate(parent, LayoutIds.item_search_result_file)
            return FileResultViewHolder(itemView, dependencies, onClickListener)
        }
    }
}
