/*
 * Shows placeholder rows for the idle search state. The factory inflates the plain item layout and
 * wraps it in a holder that overrides nothing. Whatever the base holder does is all that happens
 * for these items.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class PlainViewHolder(itemView: View, dependencies: SearchFeatureDependencies) :
    SearchResultViewHolder<SearchResultUi.Idle>(
        itemView,
        dependencies
    ) {

    class Factory2(
        private val dependencies: SearchFeatureDependencies
    ) : ViewHolderFactory<SearchResultUi.Idle>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Idle> {
            return PlainViewHolder(
                inflate(
                    parent,
                    LayoutIds.ITEM_PLAIN
                ),
                dependencies
            )
        }
    }
}
