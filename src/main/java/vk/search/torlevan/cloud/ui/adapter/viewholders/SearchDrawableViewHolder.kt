/*
 * Shows an attraction search result in the zero-search object layout, with its title, its count
 * and a thumbnail loaded from its avatar node id. The factory inflates the layout, lets
 * searchUtils adjust it, and then builds the holder. Each bind records the item before starting
 * the thumbnail load, and the load's callback checks that record.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.search.ui.SearchResultViewHolderFactory
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemZeroSearchObjectBinding
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import app.resourceids.LayoutIds

internal class SearchDrawableViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(
        onClickListener,
        null
    ),
) : SearchResultViewHolder<SearchResultUi.Attraction>(itemView, dependencies) {

    private val binding = ItemZeroSearchObjectBinding.bind(itemView)
    /**
     * This is set before the load starts, so a callback that fires synchronously still passes the
     * identity check. A later bind replaces it, so the earlier callback is ignored.
     */
    private var boundItem: SearchResultUi.Attraction? = null

    override fun bind(item: SearchResultUi.Attraction): Unit = with(binding) {
        clickListener.bind(itemView, item, adapterPosition)
        subtitleText.text = item.title
        // The count is shown as its plain decimal text, so 12 becomes "12".
        cloudsearchItemObjectCount.text = item.count.toString()
        val context = binding.root.context

        // The thumbnail is resolved from the node id with the view's context and is set
        // asynchronously through the callback, only while this item is still the bound one.
        boundItem = item
        dependencies.searchStorage.loadNodeThumbnail(
            nodeId = item.avatarNodeId,
            context = context,
            listener = { drawable: Drawable? -> if (boundItem === item) applyDrawable(binding, drawable) }
        )
    }

    class SearchDrawableViewHolderFactory(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.Attraction>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Attraction> {
            val view = inflate(parent, LayoutIds.item_zero_search_object)
            // The layout is adjusted once per inflated view, before the holder exists, so every
            // bind sees the adjusted layout.
            appModule.searchUtils.bindItemZeroLayout(view)
            return SearchDrawableViewHolder(
                itemView = view,
                dependencies = dependencies,
                onClickListener = onClickListener,
            )
        }
    }

    private companion object {

        /**
         * A null drawable clears the image, so a failed load leaves the row without a picture.
         */
        fun applyDrawable(binding: ItemZeroSearchObjectBinding, drawable: Drawable?) {
            binding.cloudsearchItemObjectImage.setImageDrawable(drawable)
        }
    }
}
