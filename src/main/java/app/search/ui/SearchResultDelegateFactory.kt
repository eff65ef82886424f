/*
 * Builds the view-holder factory for the zero-search people result. A registry maps people items
 * to PeopleViewHolder2.Factory2, that registry feeds a nested SearchResultAdapter, and the adapter
 * is passed into PeopleViewHolder.PeopleViewHolderFactory.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.PeopleViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.PeopleViewHolder2

class SearchResultDelegateFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) :
    SearchResultViewHolderFactory<SearchResultUi.ZeroSearchPeople> {
    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ZeroSearchPeople> {
        // A new registry is made on each call, so each returned factory owns its own nested
        // adapter. Only SearchResultUi.People items are registered in it.
        val peopleAdapter = ViewHolderRegistry()
        peopleAdapter.register(
            SearchResultUi.People::class.java,
            PeopleViewHolder2.Factory2(appModule,searchFeatureDependencies, onClickListener)
        )
        // The same onClickListener reaches both the inner item factory and this outer holder
        // factory.
        return PeopleViewHolder.PeopleViewHolderFactory(appModule,
            searchFeatureDependencies, SearchResultAdapter(peopleAdapter,appModule), onClickListener
        )
    }
}
