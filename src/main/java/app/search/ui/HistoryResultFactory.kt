/*
 * Builds the view-holder factory for a SearchResultUi.HistoryList block. Each History entry is
 * drawn by SearchHistoryViewHolder, which sends taps to onHistoryItemClicked and delete taps to
 * onDeleteHistoryClickListener. The list holder hosts the entries through a SearchResultAdapter
 * and passes the header callback on as its clear-history listener.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.SearchHistoryListViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.SearchHistoryViewHolder

/**
 * Both callbacks take only the History entry. Neither one receives an adapter position.
 */
internal class HistoryResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
    private val onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    private val onDeleteHistoryClickListener: (SearchResultUi.History) -> Unit,
) : SearchResultViewHolderFactory<SearchResultUi.HistoryList> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.HistoryList> {
        // A fresh registry with History as the only registered class is built on every call.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.History::class.java,
                SearchHistoryViewHolder.Factory2(
                    dependencies = searchFeatureDependencies,
                    onClickListener = { item, _ ->
                        onHistoryItemClicked.invoke(item as SearchResultUi.History)
                    },
                    onDeleteHistoryClickListener = onDeleteHistoryClickListener,
                )
            )
        }

        // onHeaderResultClickListener becomes onClearHistoryClickListener. A caller that wires
        // header clicks to this block is therefore wiring the clear action, and a null value is
        // passed on as is.
        return SearchHistoryListViewHolder.Factory2(
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onClearHistoryClickListener = onHeaderResultClickListener,
            onClickListener = onClickListener,
        )
    }
}
