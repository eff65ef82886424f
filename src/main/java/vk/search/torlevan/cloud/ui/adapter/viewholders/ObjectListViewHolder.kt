/*
 * Renders a SearchResultUi.ZeroSearchAlbums row as a nested grid. The factory inflates
 * search_object_list, passes it to appModule.searchUtils.bindSearchObjectList and supplies a
 * shared SearchResultAdapter. On each bind, the holder attaches that adapter, installs a span-size
 * rule that depends on the bound list's size, and then submits the list. That way the rule and the
 * data come from the same item.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import factory.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchObjectListBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter

internal class ObjectListViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val externalAdapter: SearchResultAdapter,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.ZeroSearchAlbums>(itemView, dependencies) {

    companion object {
        const val SPAN_COUNT = 8
    }

    class ObjectListViewHolderFactory(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
        private val adapter: SearchResultAdapter,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.ZeroSearchAlbums>() {
        override fun createViewHolder(parent: ViewGroup) =
            ObjectListViewHolder(
                itemView = inflate(parent, LayoutIds.search_object_list).also {
                    appModule.searchUtils.bindSearchObjectList(it)
                },
                dependencies = dependencies,
                externalAdapter = adapter,
                onClickListener = onClickListener
            )
    }

    private val binding = SearchObjectListBinding.bind(itemView)

    override fun bind(item: SearchResultUi.ZeroSearchAlbums) {
        clickListener.bind(itemView, item, adapterPosition)
        val recycler = binding.recyclerView
        recycler.adapter = externalAdapter
        // The cast requires the inflated recycler to already have a GridLayoutManager; any other
        // layout manager throws ClassCastException here.
        val lm1 = recycler.layoutManager as GridLayoutManager
        // The lookup captures this item, so a new one is installed on every bind. For a list of 5,
        // positions 0 to 3 take 1 span and position 4 takes 2, while a list of 4 gives every
        // position 1 span.
        lm1.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (isOddCountLastPosition(position, item.list.size)) 2 else 1
        }
        externalAdapter.submitList(item.list)
    }

    // The last item of an odd-sized list takes the whole row.
    private fun isOddCountLastPosition(position: Int, size: Int) =
        size % 2 != 0 && position == size - 1
}
