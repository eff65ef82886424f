/*
 * Shows an attraction result as a search row with its title and an icon loaded from the item's
 * avatar node id. The factory inflates the search-result layout and wraps it in a holder, and bind
 * sets the title and starts the image load each time a row is reused.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.view.ViewGroup
import bh.ImageLoaderHolder
import lq.ItemClickHandler
import mq.SearchAdapter
import ru.pelraro.cloud.search.databinding.SearchSearchResultItemBinding
import vk.search.torlevan.cloud.ui.search.SearchResultUi
import xo.BaseViewHolderFactory
import zg.LayoutIds

internal class ResultAttractionViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null),
) : SearchViewHolder<SearchResultUi.Attraction2>(itemView) {

    private val binding = SearchSearchResultItemBinding.bind(itemView)

    override fun bind(item: SearchResultUi.Attraction2) {

        // Called on every bind so the click handler works with the attraction and position now in
        // this row.
        clickListener.handleClick(itemView, item, adapterPosition)

        binding.titleView.text = item.title

        // The icon is replaced only inside the loader's callback, and nothing clears it before the
        // load starts.
        ImageLoaderHolder.instance.get().loadDrawable(item.avatarNodeId, binding.root.context) {
            binding.iconView.setImageDrawable(it)
        }
    }

    class Factory(private val onClickListener: SearchAdapter.ClickListener) :
        BaseViewHolderFactory<SearchResultUi.Attraction2>() {
        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.Attraction2> {
            return ResultAttractionViewHolder(
                inflate(parent, LayoutIds.SEARCH_RESULT_ITEM),
                onClickListener
            )
        }
    }
}
