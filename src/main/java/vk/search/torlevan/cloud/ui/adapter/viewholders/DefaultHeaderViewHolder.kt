/*
 * Shows section title rows in the search result list. The nested factory inflates the default
 * header layout and wraps it in a holder. On each bind, the holder writes the item's title into
 * the header's text view. The view binding is made once per holder, so a rebind only swaps text
 * and never inflates again.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchResultDefaultHeaderBinding
import ru.pelraro.search.common.extension.getString
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Holder for default header items.
 *
 * @param itemView view
 */
internal class DefaultHeaderViewHolder(itemView: View, dependencies: SearchFeatureDependencies) :
    SearchResultViewHolder<SearchResultUi.SearchResultTitle>(itemView, dependencies) {

    private val binding = SearchResultDefaultHeaderBinding.bind(itemView)

    override fun bind(item: SearchResultUi.SearchResultTitle) {
        // The title is not assigned as it is; it is first turned into text by the getString
        // extension called on this holder.
        binding.textView.text = this.getString(item.title)
    }

    /**
     * Factory for creating a [DefaultHeaderViewHolder] objects.
     *
     * @see ViewHolderFactory
     */
    class Factory2(
        private val dependencies: SearchFeatureDependencies
    ) : ViewHolderFactory<SearchResultUi.SearchResultTitle>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.SearchResultTitle> {
            return DefaultHeaderViewHolder(
                inflate(parent, LayoutIds.SEARCH_RESULT_DEFAULT_HEADER), dependencies
            )
        }
    }
}
