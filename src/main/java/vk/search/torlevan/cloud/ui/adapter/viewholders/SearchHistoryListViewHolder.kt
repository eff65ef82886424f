/*
 * Shows recent searches as a nested list inside one row. The factory hands one
 * SearchResultAdapter, a clear-all callback and an item click listener to every holder it creates.
 * On bind, the holder attaches that adapter to its inner list and submits at most four entries. It
 * shows the clear-all button only when the history has more than one entry. A clear-all tap
 * reports the HISTORY type and this holder's position to onClearHistoryClickListener.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchHistoryListBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class SearchHistoryListViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    private val onClearHistoryClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
    onClickListItemListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(
        onClickListItemListener,
        null
    ),
) : SearchResultViewHolder<SearchResultUi.HistoryList>(itemView, dependencies) {

    private val binding = SearchHistoryListBinding.bind(itemView)

    /**
     * The view argument is unused. The callback gets adapterPosition as read at tap time, not at
     * bind time, and a null listener makes the tap do nothing.
     */
    private fun onClearClick(holder: SearchHistoryListViewHolder, view: View) {
        holder.onClearHistoryClickListener?.invoke(
            SearchResultUi.Type.HISTORY,
            holder.adapterPosition
        )
    }

    override fun bind(item: SearchResultUi.HistoryList) {
        clickListener.bind(itemView, item, adapterPosition)
        binding.historyList.adapter = adapter
        // At most four history entries are shown
        adapter.submitList(
            if (item.list.size > 4) item.list.take(4) else item.list
        )
        // The check uses the full list size, not the four entries shown, so zero or one entry
        // hides the button and two or more show it.
        binding.historyClearAll.isVisible = item.list.size > 1
        binding.historyClearAll.setOnClickListener { onClearClick(this, it) }
    }

    /**
     * One adapter instance is shared by every holder this factory builds.
     */
    class Factory2(
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onClearHistoryClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.HistoryList>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.HistoryList> {
            return SearchHistoryListViewHolder(
                inflate(parent, LayoutIds.ITEM_SEARCH_HISTORY_LIST),
                dependencies,
                adapter,
                onClearHistoryClickListener,
                onClickListener
            )
        }
    }
}
