/*
 * Shows one past search query per row. On bind, the row's text is set from the item and row clicks
 * are routed through a SearchResultClickListener that knows the item and its position. A tap on
 * the icon image sends the bound item to onDeleteHistoryClickListener. The factory passes the
 * delete callback by name because it comes after the defaulted clickListener parameter.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchHistoryBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Holder for search history items.
 *
 * @param itemView view
 * @param onClickListener for handling click event
 */
internal class SearchHistoryViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(
        onClickListener,
        null
    ),
    private val onDeleteHistoryClickListener: (SearchResultUi.History) -> Unit,
) : SearchResultViewHolder<SearchResultUi.History>(itemView, dependencies) {

    private val binding = ItemSearchHistoryBinding.bind(itemView)

    /**
     * The view argument is unused; a deletion is reported with the item alone, without its
     * position.
     */
    private fun onDeleteClick(holder: SearchHistoryViewHolder, item: SearchResultUi.History, view: View) {
        holder.onDeleteHistoryClickListener.invoke(item)
    }

    override fun bind(item: SearchResultUi.History) {
        clickListener.bind(itemView, item, adapterPosition)
        binding.queryText.text = item.text
        // The listener is replaced on every bind and its lambda captures that bind's item, so a
        // recycled holder reports the item it shows at present.
        binding.iconImage.setOnClickListener { onDeleteClick(this, item, it) }
    }

    /**
     * Factory for creating a [SearchHistoryViewHolder] objects.
     *
     * @see ViewHolderFactory
     */
    class Factory2(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        private val onDeleteHistoryClickListener: (SearchResultUi.History) -> Unit,
    ) : ViewHolderFactory<SearchResultUi.History>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.History> {
            // A named argument is needed here, since the positional arguments stop before the
            // defaulted clickListener.
            return SearchHistoryViewHolder(
                inflate(parent, LayoutIds.ITEM_SEARCH_HISTORY), dependencies, onClickListener,
                onDeleteHistoryClickListener = onDeleteHistoryClickListener
            )
        }
    }
}
