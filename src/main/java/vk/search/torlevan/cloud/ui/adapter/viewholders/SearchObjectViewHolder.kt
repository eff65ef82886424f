/*
 * Binds a ZeroSearchObjects item by attaching a nested RecyclerView to a SearchResultAdapter and
 * submitting the item's list to it. Because that adapter caps lists whose first element is an
 * Object or an Attraction at the span count, the nested row can show fewer items than the list
 * holds. Layout tuning from appModule.searchUtils is applied once by the factory when the view is
 * inflated, not on each bind.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchObjectListBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class SearchObjectViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null)

) : SearchResultViewHolder<SearchResultUi.ZeroSearchObjects>(itemView, dependencies) {

    private val binding = SearchObjectListBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ZeroSearchObjects) {
        clickListener.bind(this@SearchObjectViewHolder.itemView, item, adapterPosition)
        // The adapter is the one given to the factory, so it is shared by all holders that factory
        // creates. It is reattached here on every bind.
        binding.recyclerView.adapter = adapter
        adapter.submitList(item.list)
    }

    /**
     * appModule is used only by this factory, to adjust the inflated view.
     */
    class SearchObjectViewHolderFactory(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.ZeroSearchObjects>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.ZeroSearchObjects> {
            // bindSearchObjectList receives the freshly inflated root view before the holder is
            // built, so it runs once per holder rather than once per bind.
            return SearchObjectViewHolder(
                inflate(
                    parent,
                    LayoutIds.searchObjectList
                ).apply { appModule.searchUtils.bindSearchObjectList(this) },
                dependencies,
                adapter,
                onClickListener,
            )
        }
    }
}
