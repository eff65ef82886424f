/*
 * Binds a ZeroSearchPeople item by attaching a nested RecyclerView to a SearchResultAdapter and
 * submitting the item's list to it. The adapter comes from the factory, so every holder that
 * factory creates shares the same adapter instance. On tablets, the nested list also gets
 * horizontal padding. Clicks on the whole row go through a SearchResultClickListener that wraps
 * the given ResultClickListener.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import search.multiselect.SearchResultClickListener
import recycler.ViewHolderFactory
import app.resourceids.Dimens
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchPeopleListBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class PeopleViewHolder(
    itemView: View,
    private val appModule: AppModule,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.ZeroSearchPeople>(itemView, dependencies) {

    private val binding = SearchPeopleListBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ZeroSearchPeople) {
        clickListener.bind(this@PeopleViewHolder.itemView, item, adapterPosition)

        // Only left and right padding are set, and top and bottom become zero. On other devices
        // the padding from the layout is kept.
        if (appModule.searchUtils.isTablet) {
            itemView.resources.getDimensionPixelOffset(Dimens.horizontalPadding)
                .let { padding ->
                    binding.recyclerView.setPadding(
                        padding,
                        0,
                        padding,
                        0
                    )
                }
        }
        // The adapter is reattached on every bind. Its submitList also recomputes its row cap from
        // the first element of item.list.
        binding.recyclerView.adapter = adapter
        adapter.submitList(item.list)
    }

    /**
     * appModule and adapter are passed straight through, so every holder created by one factory
     * shares them.
     */
    class PeopleViewHolderFactory(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    ) : ViewHolderFactory<SearchResultUi.ZeroSearchPeople>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.ZeroSearchPeople> {
            return PeopleViewHolder(
                inflate(
                    parent,
                    LayoutIds.searchPeopleList
                ),
                appModule,
                dependencies,
                adapter,
                onClickListener,
            )
        }
    }
}
