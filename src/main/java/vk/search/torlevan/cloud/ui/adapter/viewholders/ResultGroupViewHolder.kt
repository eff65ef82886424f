/*
 * Shows one group of document results as a header, a nested list of at most four entries, and a
 * footer that appears only when the group has more than four. The nested list uses the
 * SearchResultAdapter passed to the factory, and the factory hands that same instance to every
 * holder it creates. Tapping the footer reports the group's type and the holder's position to an
 * optional callback.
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

internal class ResultGroupViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
    onClickListItemListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListItemListener, null)
) : SearchResultViewHolder<SearchResultUi.ResultDocumentList>(itemView, dependencies) {

    private val binding = ItemSearchViewResultBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ResultDocumentList) {
        clickListener.bind(itemView, item, adapterPosition)
        // Every holder from the same factory receives this one adapter, so all bound groups share
        // a single nested list adapter.
        binding.resultsList.adapter = adapter
        // A group of 7 entries submits its first 4, and a group of 3 submits all 3.
        adapter.submitList(if (item.list.count() > 4) item.list.take(4) else item.list)
        binding.headerText.text = getHeaderTitle(item.header.type)
        // The count uses the full list, so 7 entries show the footer and exactly 4 hide it.
        binding.footer.rootFooter.isVisible = item.list.count() > 4
        binding.footer.rootFooter.setOnClickListener {
            // adapterPosition is read when the footer is tapped, not at bind time. With a null
            // callback the tap does nothing.
            onHeaderResultClickListener?.invoke(item.header.type, adapterPosition)
        }
    }

    class ResultGroupViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.ResultDocumentList>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.ResultDocumentList> {
            val itemView = inflate(parent, LayoutIds.item_search_view_result)
            return ResultGroupViewHolder(
                itemView,
                dependencies,
                adapter,
                onHeaderResultClickListener,
                onClickListener
            )
        }
    }
}
