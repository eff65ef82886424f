package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.graphics.Bitmap
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.search.ui.SearchResultViewHolderFactory
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemZeroSearchObjectBinding
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import app.resourceids.LayoutIds

/**
 * Shows one album entry of zero-query search as a card with title, photo count and a thumbnail
 * that replaces the type icon once loaded.
 */
internal class ZeroSearchObjectViewHolder(
    itemView: View,
    private val appModule: AppModule,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(
        onClickListener,
        null
    ),
) : SearchResultViewHolder<SearchResultUi.Album>(itemView, dependencies) {

    private val binding = ItemZeroSearchObjectBinding.bind(itemView)

    override fun bind(item: SearchResultUi.Album): Unit = with(binding) {
        clickListener.bind(itemView, item, adapterPosition)
        // Map albums on phone layouts get a full-width card. The params are never reset to a
        // narrower width, so a recycled holder keeps it for later non-map albums.
        if (item.type == SearchResult.AlbumResult.AlbumType.MAP &&
            !appModule.searchUtils.isTablet
        ) {
            // The card's params are stretched and shared with the divider
            val params = cardView.layoutParams as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            cardView.layoutParams = params
            // The same params object is assigned to the divider too, so both views share one
            // instance and width changes to one show up on the other.
            divider.layoutParams = params
        }
        subtitleText.text = item.title
        // Map albums show no photo count. Every other type sets the view back to VISIBLE, because
        // a recycled holder may still have it hidden.
        if (item.type != SearchResult.AlbumResult.AlbumType.MAP) {
            cloudsearchItemObjectCount.visibility = VISIBLE
            cloudsearchItemObjectCount.text = item.photosCount.toString()
        } else {
            cloudsearchItemObjectCount.visibility = GONE
        }
        // The type icon is set first so the row shows something while the thumbnail loads and if
        // loading yields null.
        cloudsearchItemObjectImage.setImageResource(item.iconResId)
        // The callback writes into the binding whenever it arrives. If the holder is recycled
        // before then, a late bitmap can land on another item's row.
        dependencies.searchStorage.loadBitmap(item.thumbUrl) { bitmap: Bitmap? ->
            applyBitmap(binding, bitmap)
        }
    }

    class ZeroSearchObjectViewHolderFactory(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.Album>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Album> {
            val view = inflate(parent, LayoutIds.item_zero_search_object)
            appModule.searchUtils.bindItemZeroLayout(view)
            return ZeroSearchObjectViewHolder(
                itemView = view,
                appModule = appModule,
                dependencies = dependencies,
                onClickListener = onClickListener
            )
        }
    }

    private companion object {

        /**
         * A null bitmap leaves the type icon from bind in place instead of clearing the image.
         */
        fun applyBitmap(binding: ItemZeroSearchObjectBinding, bitmap: Bitmap?) {
            if (bitmap != null) {
                binding.cloudsearchItemObjectImage.setImageBitmap(bitmap)
            }
        }
    }
}
