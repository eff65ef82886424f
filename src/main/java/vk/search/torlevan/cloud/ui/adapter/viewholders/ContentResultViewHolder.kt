/*
 * Shows a document search result in the shared file-row layout, with its title in the size text
 * view and the extra-info and actions views hidden. After each bind, search storage loads the
 * avatar node's thumbnail. If one arrives it is shown at full scale. If none arrives, a label icon
 * from searchNetwork for the item's id is shown at 0.9 scale. The factory turns a plain
 * (SearchResultUi, Int) lambda into a ResultClickListener for every holder it creates.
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

internal class ContentResultViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null),
) : SearchResultViewHolder<SearchResultUi.Document>(itemView, dependencies) {

    private val binding = ItemSearchResultFileBinding.bind(itemView)

    /**
     * Holds the item from the latest bind. The callback compares it by reference to decide whether
     * its result still applies.
     */
    private var boundItem: SearchResultUi.Document? = null

    override fun bind(item: SearchResultUi.Document) {
        // Passes the adapter position as it is at bind time.
        clickListener.bind(itemView, item, adapterPosition)

        with(binding) {

            itemSearchResultFileAddInfo.isGone = true
            sizeText.text = item.title

           cloudsearchItemActions.isGone = true


            val context = root.context

            // The callback can run after the holder has been rebound to another item, so it
            // writes into typeIcon only while this item is still bound.
            boundItem = item
            dependencies.searchStorage.loadNodeThumbnail(item.avatarNodeId, context) { value ->
                if (boundItem !== item) return@loadNodeThumbnail
                // Scale is reset to 1 here because a reused holder may still carry the 0.9 scale
                // from an earlier item that had no thumbnail.
                if (value != null) {
                    typeIcon.scaleX = 1f
                    typeIcon.scaleY = 1f
                    typeIcon.setImageDrawable(value)
                } else {
                    // No thumbnail: show a slightly shrunk type icon instead
                    typeIcon.scaleX = 0.9f
                    typeIcon.scaleY = 0.9f
                    // The fallback icon depends on item.id, not on avatarNodeId, so two documents
                    // that share an avatar node can still show different label icons.
                    typeIcon.setImageResource(
                        dependencies.searchNetwork.getLabelResId(item.id)
                    )
                }
            }
        }
    }

    /**
     * Each call to createViewHolder wraps the stored lambda in a new ResultClickListener.
     */
    class Factory(
        private val dependencies: SearchFeatureDependencies,
        onClickListener: (SearchResultUi, Int) -> Unit,
    ) : ViewHolderFactory<SearchResultUi.Document>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Document> =
            ContentResultViewHolder(
                inflate(parent, LayoutIds.item_search_result_file), dependencies,
                ResultClickListener(onClickListener)
            )

        private val onClickListener: (SearchResultUi, Int) -> Unit

        init {
            this.onClickListener = onClickListener
        }
    }

    companion object {
        const val ELEMENT_SIZE = 8
    }
}
