/*
 * Shows an object search result in the search-result layout with its title and an icon loaded from
 * the avatar node id. The factory inflates the layout and passes the click listener on, and the
 * holder's default click handler is built from that listener with null as its second argument.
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

internal class ResultObjectViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null),
) : SearchViewHolder<SearchResultUi.ObjectResult>(itemView) {

    private val binding = SearchSearchResultItemBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ObjectResult) {

        // Runs on every bind so the click handler gets the object and adapter position currently
        // shown in this row.
        clickListener.handleClick(itemView, item, adapterPosition)

        binding.titleView.text = item.title

        // The icon view is set only when the loader delivers the drawable for the avatar node id.
        ImageLoaderHolder.instance.get().loadDrawable(item.avatarNodeId, binding.root.context) {
            binding.iconView.setImageDrawable(it)
        }

    }

    class Factory(private val onClickListener: SearchAdapter.ClickListener) :
        BaseViewHolderFactory<SearchResultUi.ObjectResult>() {
        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.ObjectResult> {
            return ResultObjectViewHolder(
                inflate(parent, LayoutIds.SEARCH_RESULT_ITEM),
                onClickListener
            )
        }
    }
}
