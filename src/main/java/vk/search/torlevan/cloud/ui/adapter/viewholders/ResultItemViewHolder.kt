/*
 * The factory inflates the layout and builds the holder. bind registers click handling, sets the
 * title and starts a thumbnail load, whose callback applies the drawable only if this holder still
 * shows the same item.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchResultItemBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Binds a single SearchResultUi.Attraction into the shared search_result_item layout as a title
 * and a thumbnail.
 */
internal class ResultItemViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.Attraction>(itemView, dependencies) {

    private val binding = SearchResultItemBinding.bind(itemView)
    /**
     * The callback compares by identity, so binding an equal but distinct object still discards
     * callbacks from the earlier bind.
     */
    private var boundItem: SearchResultUi.Attraction? = null

    override fun bind(item: SearchResultUi.Attraction) {
        clickListener.bind(itemView, item, adapterPosition)
        binding.textView.text = item.title
        // Recorded before the load so that a callback delivered at once still matches. A later
        // rebind turns earlier callbacks into no-ops.
        boundItem = item
        // The drawable is set even when it is null, which clears any image left by a previously
        // bound item.
        dependencies.searchStorage.loadNodeThumbnail(item.avatarNodeId, binding.root.context) { drawable ->
            if (boundItem === item) binding.imageView.setImageDrawable(drawable)
        }
    }

    class ResultItemViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.Attraction>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Attraction> {
            val itemView = inflate(parent, LayoutIds.search_result_item)
            return ResultItemViewHolder(itemView, dependencies, onClickListener)
        }
    }
}
