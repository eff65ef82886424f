/*
 * Shows an attraction search result in the shared file-row layout. Each bind registers click
 * handling, hides the extra-info and actions views, puts the title into the size text view and
 * asks search storage for the avatar node's thumbnail for the type icon. The factory inflates that
 * layout for every new holder and hands it the dependencies and click listener. The boundItem
 * field links bind to the thumbnail callback.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import app.search.ui.SearchResultViewHolderFactory.ResultClickListener
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * When no clickListener is passed, one is built from onClickListener with null as its second
 * argument.
 */
internal class AttractionResultViewHolder(
    itemView: View,

    dependencies: SearchFeatureDependencies,

    onClickListener: ResultClickListener,

    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null),
) : SearchResultViewHolder<SearchResultUi.Attraction>(itemView, dependencies) {


    private val binding = ItemSearchResultFileBinding.bind(itemView)
    /**
     * Compared by reference (===) in the thumbnail callback, so only the exact object from the
     * latest bind counts as current.
     */
    private var boundItem: SearchResultUi.Attraction? = null


    override fun bind(item: SearchResultUi.Attraction) {
        // adapterPosition is read here and passed as a value, so the listener gets the position as
        // of this bind.
        clickListener.bind(itemView, item, adapterPosition)

        binding.itemSearchResultFileAddInfo.isGone = true
        binding.sizeText.text = item.title
        binding.cloudsearchItemActions.isGone = true

        val context = binding.root.context

        // The callback sets whatever value arrives, so a null thumbnail clears the icon rather
        // than keeping the previous row's image; a late callback for an earlier item is ignored.
        boundItem = item
        dependencies.searchStorage.loadNodeThumbnail(item.avatarNodeId, context) { value ->
            if (boundItem === item) binding.typeIcon.setImageDrawable(value)
        }
    }


    /**
     * Creates a new AttractionResultViewHolder for each inflated row, all sharing the same
     * dependencies and onClickListener.
     */
    class Factory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.Attraction>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Attraction> =
            AttractionResultViewHolder(
                inflate(parent, LayoutIds.item_search_result_file),
                dependencies, onClickListener
            )
    }
}
