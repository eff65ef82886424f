/*
 * Binds a section row for file results: a header title for the section type, a nested list that
 * previews up to four files through a shared SearchResultAdapter, and a "more" footer when the
 * section holds additional files. The footer tap forwards the header type and the row's current
 * adapter position to an optional callback. Taps on the row itself go through the
 * SearchResultClickListener. The factory inflates item_search_view_result and gives every holder
 * it creates the one adapter it was constructed with.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.resourceids.ResourceIds
import app.search.ui.SearchResultViewHolderFactory
import factory.ViewHolderFactory
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchViewResultBinding
import search.multiselect.SearchResultClickListener
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class ListSectionViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
    onClickListItemListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListItemListener, null),
) :
    SearchResultViewHolder<SearchResultUi.ResultFilesList>(itemView, dependencies) {

    private val binding = ItemSearchViewResultBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ResultFilesList) {
        clickListener.bind(itemView, item, adapterPosition)
        // The adapter belongs to the factory, not to this holder, so it is set on the nested list
        // each time before the preview list is submitted.
        binding.resultsList.adapter = adapter
        // Only the first four results are previewed
        adapter.submitList(if (item.list.size > 4) item.list.take(4) else item.list)
        binding.headerText.text = getHeaderTitle(item.header.type)
        // Visibility is decided from the untrimmed list. For example, 7 files means 4 are
        // previewed and the footer is shown, while 3 files means all 3 are shown and there is no
        // footer.
        binding.footer.rootFooter.isVisible = item.list.size > 4
        // The listener is replaced on every bind so it captures this item's header type.
        // adapterPosition is evaluated at tap time, and a missing callback makes the tap a no-op.
        binding.footer.rootFooter.setOnClickListener {
            onHeaderResultClickListener?.invoke(item.header.type, adapterPosition)
        }
    }

    class ListSectionViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.ResultFilesList>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.ResultFilesList> {
            return ListSectionViewHolder(
                inflate(parent, ResourceIds.item_search_view_result),
                dependencies,
                adapter,
                onHeaderResultClickListener,
                onClickListItemListener = onClickListener
            )
        }
    }
}
