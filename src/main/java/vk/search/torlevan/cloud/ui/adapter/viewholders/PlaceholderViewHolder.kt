/*
 * Shows the placeholder layout for Placeholder items. The holder adds no bind logic of its own, so
 * the row displays whatever the inflated layout contains.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class PlaceholderViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
) : SearchResultViewHolder<SearchResultUi.Placeholder>(itemView, dependencies) {

    /**
     * Inflates the placeholder layout and passes along only the shared dependencies.
     */
    class PlaceholderViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
    ) : ViewHolderFactory<SearchResultUi.Placeholder>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Placeholder> {
            return PlaceholderViewHolder(
                inflate(parent, LayoutIds.searchPlaceholder),
                dependencies,
            )
        }
    }

}
