/*
 * Renders a SearchResultUi.ZeroSearchAttractions row as a nested list. The factory inflates
 * search_object_list, passes the new view to appModule.searchUtils.bindSearchObjectList and builds
 * the holder around the SearchResultAdapter it was given. On bind, the holder wires the row-level
 * click through SearchResultClickListener, attaches that adapter to its inner recycler and submits
 * the item's list to it.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import factory.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchObjectListBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class AppListViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val adapter: SearchResultAdapter,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.ZeroSearchAttractions>(itemView, dependencies) {

    /**
     * Every holder made by one factory receives the same adapter instance, so binding any of them
     * replaces the list that instance shows.
     */
    class AppListViewHolderFactory(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.ZeroSearchAttractions>() {
        override fun createViewHolder(parent: ViewGroup) =
            AppListViewHolder(
                itemView = inflate(parent, LayoutIds.search_object_list).also {
                    appModule.searchUtils.bindSearchObjectList(it)
                },
                dependencies = dependencies,
                adapter = adapter,
                onClickListener = onClickListener
            )
    }

    private val binding = SearchObjectListBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ZeroSearchAttractions) {
        // adapterPosition is read at bind time and handed to the click listener together with the
        // view and the item.
        clickListener.bind(itemView, item, adapterPosition)
        binding.recyclerView.adapter = adapter
        adapter.submitList(item.list)
    }
}
