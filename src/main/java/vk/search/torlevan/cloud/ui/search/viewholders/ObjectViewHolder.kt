/*
 * Shows an object search result in the shared file-result layout, using only its title and avatar.
 * The factory inflates that layout and hands it to a new holder, and bind resets the row for
 * whichever item the list places in it.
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

internal class ObjectViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null),
) : SearchViewHolder<SearchResultUi.ObjectResult>(itemView) {

    val binding = ItemSearchResultFileBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ObjectResult) {
        // This runs on every bind so the click handler sees the current item and adapter position
        // rather than those of an earlier item.
        clickListener.handleClick(itemView, item, adapterPosition)

        // The extra-info line and the actions area of the file layout are hidden on every bind, so
        // this row shows just a title and an image.
        binding.itemSearchResultFileAddInfo.visibility = View.GONE
        binding.titleView.text = item.title
        binding.cloudsearchItemActions.visibility = View.GONE

        // The image is loaded from the item's avatar node id and set only when the loader calls
        // back.
        ImageLoaderHolder.instance.get().loadDrawable(item.avatarNodeId, binding.root.context) {
            binding.thumbnailView.setImageDrawable(it)
        }
    }

    class Factory(private val onClickListener: SearchAdapter.ClickListener) :
        BaseViewHolderFactory<SearchResultUi.ObjectResult>() {
        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.ObjectResult> {
            return ObjectViewHolder(
                inflate(parent, LayoutIds.ITEM_SEARCH_RESULT_FILE),
                onClickListener
            )
        }
    }
}
