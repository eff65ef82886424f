/*
 * Renders a SearchResultUi.Album as a file-style row. The title goes into sizeText, the extra-info
 * and actions views are hidden, and the icon resource is shown at once as a placeholder. A
 * thumbnail is then requested from dependencies.searchStorage.loadBitmap, and it replaces the icon
 * only if it arrives while the holder still shows the same item.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import factory.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class FileResultViewHolder3(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.Album>(itemView, dependencies) {

    class FileResultViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.Album>() {
        override fun createViewHolder(parent: ViewGroup) =
            FileResultViewHolder3(
                itemView = inflate(parent, LayoutIds.item_search_result_file),
                dependencies = dependencies,
                onClickListener = onClickListener
            )
    }

    private val binding = ItemSearchResultFileBinding.bind(itemView)
    /**
     * Holds the most recently bound album and is compared by reference in the thumbnail callback.
     * It is null until the first bind.
     */
    private var boundItem: SearchResultUi.Album? = null

    override fun bind(item: SearchResultUi.Album) {
        clickListener.bind(itemView, item, adapterPosition)
        // Both optional views are reset to gone on each bind, whatever state the recycled view was
        // left in.
        binding.itemSearchResultFileAddInfo.isGone = true
        binding.sizeText.setText(item.title)
        binding.cloudsearchItemActions.isGone = true
        binding.cloudsearchItemObjectImage.setImageResource(item.iconResId)
        // The callback holds this holder's binding; if it arrives after the holder was rebound, it
        // is ignored, so an older thumbnail cannot land on the new item.
        boundItem = item
        dependencies.searchStorage.loadBitmap(item.thumbUrl) { bitmap ->
            if (boundItem === item) applyThumbnail(binding, bitmap)
        }
    }

    /**
     * A null bitmap leaves the icon set from iconResId in place.
     */
    private fun applyThumbnail(binding: ItemSearchResultFileBinding, bitmap: Bitmap?) {
        bitmap?.let { binding.cloudsearchItemObjectImage.setImageBitmap(bitmap) }
    }
}
