package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemZeroSearchObjectBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Holder for zero search object results.
 *
 * @param itemView view
 * @param onClickListener for handling click event
 */
internal class ZeroSearchObjectViewHolder2(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(
        onClickListener,
        null
    )
) : SearchResultViewHolder<SearchResultUi.Object>(itemView, dependencies) {

    /**
     * Bound once per holder; the same binding is reused for every item this holder is recycled
     * onto.
     */
    private val binding = ItemZeroSearchObjectBinding.bind(itemView)

    /** Item currently shown by this holder; thumbnail callbacks for any other item are ignored. */
    private var boundItem: SearchResultUi.Object? = null

    private fun bindImage(binding: ItemZeroSearchObjectBinding, drawable: Drawable) {
        binding.iconImage.setImageDrawable(drawable)
    }

    /**
     * The item's title goes into the subtitle view and its count into the title view, so the count
     * is the prominent text. Click binding uses the current adapter position.
     */
    override fun bind(item: SearchResultUi.Object) {
        clickListener.bind(itemView, item, adapterPosition)
        binding.subtitleText.setText(item.title)
        binding.titleText.setText(item.count.toString())
        // The thumbnail arrives through a callback. It is applied only if this holder still shows
        // the item it was requested for.
        boundItem = item
        binding.iconImage.setImageDrawable(null)
        dependencies.searchStorage.loadNodeThumbnail(item.avatarNodeId, binding.root.context) { drawable ->
            if (boundItem === item) {
                bindImage(binding, drawable)
            }
        }
    }

    /**
     * Factory for creating a [ZeroSearchObjectViewHolder2] objects.
     *
     * @see ViewHolderFactory
     */
    class Factory2(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.Object>() {

        /**
         * Styles are applied once at inflation, not on each bind, so they are shared by every item
         * this holder later shows.
         */
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Object> {
            val view = inflate(parent, LayoutIds.ITEM_ZERO_SEARCH_OBJECT)
            appModule.searchUtils.bindItemZeroLayout(view)
            return ZeroSearchObjectViewHolder2(view, dependencies, onClickListener)
        }
    }
}
