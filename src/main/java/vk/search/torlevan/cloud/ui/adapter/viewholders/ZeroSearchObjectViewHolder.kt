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
    private val defaultCardWidth = binding.cardView.layoutParams.width
    private val defaultDividerParams = binding.divider.layoutParams
    private var bindGeneration = 0

    override fun bind(item: SearchResultUi.Album): Unit = with(binding) {
        clickListener.bind(itemView, item, adapterPosition)
        // Map albums on phone layouts get a full-width card. Other albums get the card width and
        // the divider params from layout creation back, because a recycled holder may still be
        // stretched.
        if (item.type == SearchResult.AlbumResult.AlbumType.MAP &&
            !appModule.searchUtils.isTablet
        ) {
            // The card's params are stretched and shared with the divider
            val params = cardView.layoutParams as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            cardView.layoutParams = params
            // The same params object is assigned to the divider too, as bindItemZeroLayout does
            // with the other card; the divider gets its own params back for other albums.
            divider.layoutParams = params
        } else {
            val params = cardView.layoutParams
            params.width = defaultCardWidth
            cardView.layoutParams = params
            divider.layoutParams = defaultDividerParams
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
        // The callback writes into the binding only if the holder has not been bound again since,
        // so a late bitmap cannot land on another item's row.
        val generation = ++bindGeneration
        dependencies.searchStorage.loadBitmap(item.thumbUrl) { bitmap: Bitmap? ->
            if (generation == bindGeneration) {
                applyBitmap(binding, bitmap)
            }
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
