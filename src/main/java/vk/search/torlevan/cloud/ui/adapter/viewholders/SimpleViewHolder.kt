/*
 * Shows the retry row used for an error state. The factory inflates the simple item layout and
 * wraps it in a holder that overrides nothing, so only the base holder's behavior applies.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Holder for error item.
 *
 * @param itemView view
 */
internal class SimpleViewHolder(itemView: View, dependencies: SearchFeatureDependencies) :
    SearchResultViewHolder<SearchResultUi.Retry>(
        itemView,
        dependencies
    ) {

    /**
     * Factory for creating a [SimpleViewHolder] objects.
     *
     * @see ViewHolderFactory
     */
    class Factory2(
        private val dependencies: SearchFeatureDependencies
    ) : ViewHolderFactory<SearchResultUi.Retry>() {

        /**
         * Each call builds a new holder with the same dependencies the factory was given.
         */
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Retry> {
            return SimpleViewHolder(
                inflate(
                    parent,
                    LayoutIds.ITEM_SIMPLE
                ), dependencies
            )
        }
    }
}
