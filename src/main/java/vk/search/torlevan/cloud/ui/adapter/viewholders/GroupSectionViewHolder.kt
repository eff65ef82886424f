/*
 * Binds a section row for object results: a header title, a nested list fed by a
 * SearchResultAdapter that shows at most four entries, and a footer that appears only when more
 * results exist. Tapping the footer reports the section's header type and this row's adapter
 * position to the optional header callback. Taps on the row itself go through the
 * SearchResultClickListener. The factory inflates item_search_view_result and hands every holder
 * it creates the same adapter instance it was built with.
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

internal class GroupSectionViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
    onClickListItemListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListItemListener, null),
) :
    SearchResultViewHolder<SearchResultUi.ResultObjectsList>(itemView, dependencies) {

    private val binding = ItemSearchViewResultBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ResultObjectsList) {
        clickListener.bind(itemView, item, adapterPosition)
        // The adapter is supplied by the factory rather than built per holder, so it is attached
        // to the nested list again on each bind before the new list is submitted.
        binding.resultsList.adapter = adapter
        // Only the first four results are previewed
        adapter.submitList(if (item.list.size > 4) item.list.take(4) else item.list)
        binding.headerText.text = getHeaderTitle(item.header.type)
        // The check uses the full list size, not the trimmed one. With 6 results, four are shown
        // and the footer is visible. With exactly 4, all four are shown and the footer stays
        // hidden.
        binding.footer.rootFooter.isVisible = item.list.size > 4
        // adapterPosition is read when the footer is tapped, not when the row is bound, so the
        // callback gets the row's position at click time. If no header callback was given, the tap
        // does nothing.
        binding.footer.rootFooter.setOnClickListener {
            onHeaderResultClickListener?.invoke(item.header.type, adapterPosition)
        }
    }

    class GroupSectionViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.ResultObjectsList>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.ResultObjectsList> {
            return GroupSectionViewHolder(
                inflate(parent, ResourceIds.item_search_view_result),
                dependencies,
                adapter,
                onHeaderResultClickListener,
                onClickListItemListener = onClickListener
            )
        }
    }
}
