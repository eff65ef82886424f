/*
 * Renders a SearchResultUi.ResultPeopleList as a group with three parts: a header titled from the
 * group's type, a nested list that shows at most four entries through a shared
 * SearchResultAdapter, and a footer that appears only when entries were cut off. Taps on the
 * footer go to the optional header callback with the group type and the holder's current position.
 * Taps on the row itself go through SearchResultClickListener.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import factory.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemSearchViewResultBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class ResultGroupViewHolder2(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
    onClickListItemListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(
            onClickListener = onClickListItemListener,
            multiselectController = null
        )
) : SearchResultViewHolder<SearchResultUi.ResultPeopleList>(itemView, dependencies) {

    /**
     * Every holder made by one factory shares this adapter instance, so each bind replaces the
     * list it shows.
     */
    class ResultGroupViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.ResultPeopleList>() {
        override fun createViewHolder(parent: ViewGroup) =
            ResultGroupViewHolder2(
                itemView = inflate(parent, LayoutIds.item_search_view_result),
                dependencies = dependencies,
                adapter = adapter,
                onHeaderResultClickListener = onHeaderResultClickListener,
                onClickListItemListener = onClickListener
            )
    }

    private val binding = ItemSearchViewResultBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ResultPeopleList) {
        clickListener.bind(itemView, item, adapterPosition)
        binding.resultsList.adapter = adapter
        // The cut and the footer test use the same threshold. With 6 entries, the first 4 are
        // shown and the footer is visible; with exactly 4 entries, all 4 are shown and the footer
        // is gone.
        val list = if (item.list.size > 4) item.list.take(4) else item.list
        adapter.submitList(list)
        val headerTitle = getHeaderTitle(item.header.type)
        binding.headerText.setText(headerTitle)
        val footerVisibility = if (item.list.size > 4) View.VISIBLE else View.GONE
        binding.footer.rootFooter.visibility = footerVisibility
        binding.footer.rootFooter.setOnClickListener {
            onHeaderClick(item, it)
        }
    }

    private fun onHeaderClick(item: SearchResultUi.ResultPeopleList, view: View) {
        // adapterPosition is read at click time, not at bind time. When the callback is null, the
        // tap does nothing.
        onHeaderResultClickListener?.invoke(item.header.type, adapterPosition)
    }
}
