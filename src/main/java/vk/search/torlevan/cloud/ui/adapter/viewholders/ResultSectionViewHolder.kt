/*
 * Shows one section of attraction results: a header titled from the section's type, a nested list
 * limited to its first four entries, and a footer shown only when there are more. The factory
 * gives every holder it builds the same SearchResultAdapter, so all sections bound from one
 * factory feed that one nested adapter. A footer tap passes the section type and the holder's
 * current position to the optional header callback.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import recycler.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchViewResultBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class ResultSectionViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
    onClickListItemListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListItemListener, null)
) : SearchResultViewHolder<SearchResultUi.ResultAttractionList>(itemView, dependencies) {

    private val binding = ItemSearchViewResultBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ResultAttractionList) {
        clickListener.bind(itemView, item, adapterPosition)
        // The adapter is reattached on each bind because it is the instance shared across the
        // factory's holders.
        binding.resultsList.adapter = adapter
        // For a section of 5 entries only the first 4 are submitted. Sections of 4 or fewer are
        // submitted unchanged.
        adapter.submitList(if (item.list.count() > 4) item.list.take(4) else item.list)
        binding.headerText.text = getHeaderTitle(item.header.type)
        // The count uses the full list rather than the submitted one, so 5 entries show the footer
        // while 4 do not.
        binding.footer.rootFooter.isVisible = item.list.count() > 4
        // A new listener is set on each bind so the tap reports this item's type, not one captured
        // in an earlier bind.
        binding.footer.rootFooter.setOnClickListener {
            onHeaderResultClickListener?.invoke(item.header.type, adapterPosition)
        }
    }

    class ResultSectionViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.ResultAttractionList>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.ResultAttractionList> {
            val itemView = inflate(parent, LayoutIds.item_search_view_result)
            return ResultSectionViewHolder(
                itemView,
                dependencies,
                adapter,
                onHeaderResultClickListener,
                onClickListener
            )
        }
    }

}
