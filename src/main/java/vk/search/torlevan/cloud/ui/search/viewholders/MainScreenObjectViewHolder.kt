/*
 * Shows an object search result as a row with its title text, its count and an avatar image. The
 * factory inflates the layout, passes the new view to the app component's inject call, then wraps
 * it in a holder whose bind fills the row each time the list reuses it.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.view.ViewGroup
import bh.ImageLoaderHolder
import cq.AppHolder
import lq.ItemClickHandler
import mq.SearchAdapter
import ru.pelraro.cloud.search.databinding.ItemSearchObjectBinding
import vk.search.torlevan.cloud.ui.search.SearchResultUi
import xo.BaseViewHolderFactory
import zg.LayoutIds

internal class MainScreenObjectViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null),
) : SearchViewHolder<SearchResultUi.ObjectResult>(itemView) {

    private val binding = ItemSearchObjectBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ObjectResult) {
        // The click handler gets the current item and adapter position on every bind, because a
        // reused row holds a different item each time.
        clickListener.handleClick(itemView, item, adapterPosition)
        binding.subtitleView.text = item.title
        // The count is turned into a string here, and the item's title goes into subtitleView on
        // the previous line.
        binding.titleView.text = item.count.toString()
        // The avatar is looked up by node id, and the thumbnail view is set only inside the
        // loader's callback.
        ImageLoaderHolder.instance.get().loadDrawable(item.avatarNodeId, binding.root.context) {
            binding.thumbnailView.setImageDrawable(it)
        }
    }

    class Factory(private val onClickListener: SearchAdapter.ClickListener) :
        BaseViewHolderFactory<SearchResultUi.ObjectResult>() {
        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.ObjectResult> {
            val view = inflate(parent, LayoutIds.ITEM_SEARCH_OBJECT)
            AppHolder.instance.get().component().inject(view)
            return MainScreenObjectViewHolder(
                view,
                onClickListener
            )
        }
    }
}
