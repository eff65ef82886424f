/*
 * Shows a person in the search results using the shared file-result layout, with the person's name
 * and avatar. The factory inflates that layout for each new holder, and bind fills it for
 * whichever person the list puts in the row.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.view.ViewGroup
import bh.ImageLoaderHolder
import lq.ItemClickHandler
import mq.SearchAdapter
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import vk.search.torlevan.cloud.ui.search.SearchResultUi
import xo.BaseViewHolderFactory
import zg.LayoutIds

internal class PeopleViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null)
) : SearchViewHolder<SearchResultUi.People>(itemView) {

    val binding = ItemSearchResultFileBinding.bind(itemView)

    override fun bind(item: SearchResultUi.People) {
        // Called on each bind so the click handler gets the person and position currently shown in
        // this row.
        clickListener.handleClick(itemView, item, adapterPosition)

        // The file layout's extra-info line and actions area are hidden every time, leaving only
        // the name and the picture.
        binding.itemSearchResultFileAddInfo.visibility = View.GONE
        binding.titleView.text = item.name
        binding.cloudsearchItemActions.visibility = View.GONE

        ImageLoaderHolder.instance.get().loadDrawable(item.avatarNodeId, binding.root.context) {
            binding.thumbnailView.setImageDrawable(it)
        }
    }

    class Factory(private val onClickListener: SearchAdapter.ClickListener) :
        BaseViewHolderFactory<SearchResultUi.People>() {
        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.People> {
            return PeopleViewHolder(inflate(parent, LayoutIds.ITEM_SEARCH_RESULT_FILE), onClickListener)
        }
    }
}
