/*
 * Binds a section row for files matched by content. The header title comes from the section type,
 * and the nested list is fed up to four files through a shared SearchResultAdapter. A footer is
 * shown when the section has more files than the preview holds. The trimming lives in
 * limitedItems, while the footer test checks the full list, so the two use the same threshold of
 * four. Footer taps pass the header type and the row's current adapter position to an optional
 * callback, and row taps go through the SearchResultClickListener. The factory inflates
 * item_search_view_result and reuses one adapter for every holder.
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

internal class PreviewSectionViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
    onClickListItemListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListItemListener, null),
) :
    SearchResultViewHolder<SearchResultUi.ResultFilesByContentList>(itemView, dependencies) {

    private val binding = ItemSearchViewResultBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ResultFilesByContentList) {
        clickListener.bind(itemView, item, adapterPosition)
        // The factory supplies one adapter to every holder, so it is attached again here before
        // this section's files are submitted to it.
        binding.resultsList.adapter = adapter
        adapter.submitList(limitedItems(item))
        binding.headerText.text = getHeaderTitle(item.header.type)
        // The footer is only shown when there are more results than the preview holds
        binding.footer.rootFooter.isVisible = item.list.size > 4
        binding.footer.rootFooter.setOnClickListener {
            // adapterPosition is read when the tap happens. If no header callback was provided,
            // nothing is invoked.
            onHeaderResultClickListener?.invoke(item.header.type, adapterPosition)
        }
    }

    /**
     * Returns the first four files when there are more than four, and otherwise the list as given.
     * For example, 10 files gives 4, while 2 files or an empty list is returned as is.
     */
    private fun limitedItems(item: SearchResultUi.ResultFilesByContentList): List<SearchResultUi.File> {
        return if (item.list.size > 4) item.list.take(4) else item.list
    }

    class PreviewSectionViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.ResultFilesByContentList>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.ResultFilesByContentList> {
            return PreviewSectionViewHolder(
                inflate(parent, ResourceIds.item_search_view_result),
                dependencies,
                adapter,
                onHeaderResultClickListener,
                onClickListItemListener = onClickListener
            )
        }
    }
}
