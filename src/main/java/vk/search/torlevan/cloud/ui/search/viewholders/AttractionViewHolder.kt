/*
 * Binds attraction search results into the shared file-result layout, hiding the extra info row
 * and the actions button. It loads the avatar drawable for the item's avatar node asynchronously.
 * The nested factory inflates the same layout and passes the adapter's click listener through.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import adapter.SearchAdapter
import android.view.View
import android.view.ViewGroup
import clicks.ItemClickHandler
import factory.BaseViewHolderFactory
import imageloader.ImageLoaderHolder
import resources.LayoutIds
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import vk.search.torlevan.cloud.ui.search.SearchResultUi

class AttractionViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null)
) :
    SearchViewHolder<SearchResultUi.Attraction>(itemView) {
    val binding = ItemSearchResultFileBinding.bind(itemView)
    private var boundItem: SearchResultUi.Attraction? = null

    override fun bind(item: SearchResultUi.Attraction) {
        clickListener.setupClicks(itemView, item, adapterPosition)
        // This is recorded before the load starts, so the callback can tell whether the holder has
        // since been rebound to a different item.
        boundItem = item

        binding.itemSearchResultFileAddInfo.visibility = View.GONE

        binding.apply {
            title.text = item.title
            cloudsearchItemActions.visibility = View.GONE

            with(ImageLoaderHolder.Companion.get()) {
                loadDrawable(item.avatarNodeId, binding.root.context) { drawable ->
                    if (boundItem === item) {
                        // Unlike the album holder, this does not check for null, so whatever
                        // drawable the loader delivers is applied.
                        cloudsearchItemObjectImage.setImageDrawable(drawable)
                    }
                }
            }
        }
    }

    class AttractionFactory(private val listener: SearchAdapter.ClickListener) :
        BaseViewHolderFactory<SearchResultUi.Attraction>() {
        override fun create(parent: ViewGroup): SearchViewHolder<SearchResultUi.Attraction> = AttractionViewHolder(
            itemView = inflate(parent, LayoutIds.itemSearchResultFile),
            onClickListener = listener
        )
    }
}
