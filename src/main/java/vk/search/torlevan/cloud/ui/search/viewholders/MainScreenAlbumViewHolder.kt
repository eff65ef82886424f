/*
 * Binds an album search result to a shared search-object tile: title, photo count, icon resource
 * and a thumbnail bitmap loaded asynchronously. The icon is set at once and is replaced by the
 * bitmap only if the holder still shows the same album when the load finishes. The nested factory
 * inflates the tile and applies search settings to it once, at creation.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import clickhandling.ItemClickHandler
import imageloading.ImageLoaderHolder
import ru.pelraro.cloud.search.databinding.ItemSearchObjectBinding
import searchadapter.SearchAdapter
import searchdi.AppHolder
import searchresources.LayoutIds
import viewholderfactory.BaseViewHolderFactory
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.ui.search.SearchResultUi

class MainScreenAlbumViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null)
) : SearchViewHolder<SearchResultUi.Album>(itemView) {

    private val binding = ItemSearchObjectBinding.bind(itemView)
    /**
     * Tracks the album currently shown. The check uses identity (===), so an equal but different
     * instance counts as a rebind.
     */
    private var boundItem: SearchResultUi.Album? = null

    override fun bind(item: SearchResultUi.Album) {
        clickListener.onClick(itemView, item, adapterPosition)

        with(binding) {
            subtitleView.text = item.title
            // Map albums hide the count. All other album types show photosCount as text.
            if (item.type != SearchResult.AlbumResult.AlbumType.MAP) {
                cloudsearchItemObjectCount.isVisible = true
                cloudsearchItemObjectCount.text = item.photosCount.toString()
            } else {
                cloudsearchItemObjectCount.isVisible = false
            }
            // The icon resource stays visible until a bitmap arrives, and it remains if the load
            // returns null.
            cloudsearchItemObjectImage.setImageResource(item.iconResId)
            // A bitmap arriving after the holder was rebound to another album is dropped.
            boundItem = item
            ImageLoaderHolder.get().loadBitmap(item.thumbUrl) { bitmap ->
                if (boundItem === item) bitmap?.let {
                    cloudsearchItemObjectImage.setImageBitmap(it)
                }
            }
        }
    }

    class AlbumViewHolderFactory(
        private val onClickListener: SearchAdapter.ClickListener
    ) : BaseViewHolderFactory<SearchResultUi.Album>() {

        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.Album> {
            // Search settings are applied to the view only when the holder is created, not on each
            // bind.
            return MainScreenAlbumViewHolder(inflate(parent, LayoutIds.searchObject).also {
                AppHolder.instance.featureComponent().searchSettings().applyTo(it)
            }, onClickListener)
        }
    }
}
