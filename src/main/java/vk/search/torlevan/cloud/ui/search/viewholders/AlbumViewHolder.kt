/*
 * Binds album search results into the shared file-result layout, and a nested factory inflates
 * that layout for the adapter. Binding wires clicks for the current adapter position and hides the
 * extra info row and the actions button. It then shows the item's icon resource and loads the
 * thumbnail bitmap asynchronously to replace it.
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

class AlbumViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null)
) :
    SearchViewHolder<SearchResultUi.Album>(itemView) {
    private val binding = ItemSearchResultFileBinding.bind(itemView)
    private var boundItem: SearchResultUi.Album? = null

    override fun bind(item: SearchResultUi.Album) {
        // The position is read once at bind time, so clicks report the position the holder had
        // when it was last bound.
        clickListener.setupClicks(itemView, item, adapterPosition)

        binding.itemSearchResultFileAddInfo.visibility = View.GONE

        binding.apply {
            title.text = item.title
            cloudsearchItemActions.visibility = View.GONE
            // The icon stays as the fallback because a null bitmap from the loader leaves it in
            // place.
            cloudsearchItemObjectImage.setImageResource(item.iconResId)

            // The callback may land after the holder was rebound to another item, so it only
            // applies the bitmap while this item is still the bound one.
            boundItem = item
            ImageLoaderHolder.Companion.get().loadBitmap(item.thumbUrl) { bitmap ->
                if (bitmap != null && boundItem === item) {
                    cloudsearchItemObjectImage.setImageBitmap(bitmap)
                }
            }
        }
    }

    class AlbumFactory(private val listener: SearchAdapter.ClickListener) :
        BaseViewHolderFactory<SearchResultUi.Album>() {
        override fun create(parent: ViewGroup): SearchViewHolder<SearchResultUi.Album> = AlbumViewHolder(
            itemView = inflate(parent, LayoutIds.itemSearchResultFile),
            onClickListener = listener
        )
    }
}
