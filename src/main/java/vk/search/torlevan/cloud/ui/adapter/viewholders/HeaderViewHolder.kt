/*
 * Shows a section header for a group of search results. The header title comes from the shared
 * Type-to-label mapping in the base holder. An "all" control is shown and wired to a callback for
 * every section except CATEGORIES. The factory keeps one callback and passes it to every header
 * holder it inflates.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.ItemZeroHeaderBinding
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class HeaderViewHolder(
    itemView: View,

    dependencies: SearchFeatureDependencies,

    onHeaderResultClickListener: (SearchResultUi.Type, Int) -> Unit,
) : SearchResultViewHolder<SearchResultUi.HeaderResult>(itemView, dependencies) {

    private val headerClickListener: (SearchResultUi.Type, Int) -> Unit

    private val binding = ItemZeroHeaderBinding.bind(itemView)

    init {
        headerClickListener = onHeaderResultClickListener
    }

    /**
     * Title, visibility and click listener are all set again on each bind, so a reused holder
     * shows nothing left over from its previous section.
     */
    override fun bind(item: SearchResultUi.HeaderResult) {
        val title = getHeaderTitle(item.type)
        binding.subtitleText.text = title
        // Only CATEGORIES hides the control. Every other type shows it and reports (type,
        // position) when it is tapped.
        if (item.type != SearchResultUi.Type.CATEGORIES) {
            binding.resultHeaderAll.visibility = View.VISIBLE
            binding.resultHeaderAll.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so the
                // callback gets the row's position at that moment.
                headerClickListener(item.type, adapterPosition)
            }
        } else {
            // The listener from an earlier bind stays attached, but a view that is GONE cannot be
            // tapped.
            binding.resultHeaderAll.visibility = View.GONE
        }
    }

    class Factory(
        private val dependencies: SearchFeatureDependencies,

        onMainScreenHeaderResultClickListener: (SearchResultUi.Type, Int) -> Unit,
    ) : ViewHolderFactory<SearchResultUi.HeaderResult>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.HeaderResult> =
            HeaderViewHolder(
                inflate(parent, LayoutIds.item_zero_header),
                dependencies,
                headerClickListener,
            )

        private val headerClickListener: (SearchResultUi.Type, Int) -> Unit

        init {
            headerClickListener = onMainScreenHeaderResultClickListener
        }
    }
}
