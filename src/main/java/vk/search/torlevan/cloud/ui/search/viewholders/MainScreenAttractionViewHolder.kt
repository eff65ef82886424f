/*
 * Binds an attraction search result to the same search-object tile used for albums: title, count
 * and an avatar image loaded by node id. The loader's callback updates the image only while the
 * holder is still bound to the same attraction instance. The nested factory inflates the tile and
 * applies search settings once, at creation.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.view.ViewGroup
import clickhandling.ItemClickHandler
import imageloading.ImageLoaderHolder
import ru.pelraro.cloud.search.databinding.ItemSearchObjectBinding
import searchadapter.SearchAdapter
import searchdi.AppHolder
import searchresources.LayoutIds
import viewholderfactory.BaseViewHolderFactory
import vk.search.torlevan.cloud.ui.search.SearchResultUi

class MainScreenAttractionViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null)
) : SearchViewHolder<SearchResultUi.Attraction>(itemView) {

    private val binding = ItemSearchObjectBinding.bind(itemView)
    /**
     * Last attraction bound. Late callbacks are compared against it by identity, not equality.
     */
    private var boundItem: SearchResultUi.Attraction? = null

    override fun bind(item: SearchResultUi.Attraction) {
        clickListener.onClick(itemView, item, adapterPosition)

        with(binding) {
            subtitleView.text = item.title
            // Unlike albums, the count is always shown, with no type-based hiding.
            cloudsearchItemObjectCount.text = item.count.toString()
            // A drawable arriving after the holder was rebound to another attraction is dropped.
            boundItem = item
            // The avatar node id is used as the load path. The drawable is set even when null, and
            // setImageDrawable(null) clears the image view.
            ImageLoaderHolder.get().loadByName(
                itemPath = item.avatarNodeId,
                context = binding.root.context,
                onLoaded = { drawable ->
                    if (boundItem === item) cloudsearchItemObjectImage.setImageDrawable(drawable)
                })

        }
    }

    class AttractionViewHolderFactory(
        private val onClickListener: SearchAdapter.ClickListener
    ) : BaseViewHolderFactory<SearchResultUi.Attraction>() {

        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.Attraction> {
            // The view gets its search settings when it is created, before being handed to the
            // holder.
            return MainScreenAttractionViewHolder(inflate(parent, LayoutIds.searchObject).also {
                AppHolder.instance.featureComponent().searchSettings().applyTo(it)
            }, onClickListener)
        }
    }
}
