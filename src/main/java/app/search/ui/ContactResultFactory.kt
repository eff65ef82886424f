/*
 * Builds the view-holder factory for a SearchResultUi.ResultPeopleList block. People entries are
 * drawn by ObjectResultViewHolder, and the group holder from ResultGroupViewHolder2 shows them
 * through a SearchResultAdapter backed by this registry. The header callback goes only to the
 * group holder, while the result click listener reaches both the group and its entries.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.ObjectResultViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.ResultGroupViewHolder2

internal class ContactResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolderFactory<SearchResultUi.ResultPeopleList> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ResultPeopleList> {
        // Only the People class is registered, so this registry serves the entries of a people
        // list only. A fresh registry is made on each call.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.People::class.java,
                ObjectResultViewHolder.ObjectResultViewHolderFactory(
                    dependencies = searchFeatureDependencies,
                    onClickListener = onClickListener,
                )
            )
        }

        // The header callback may be null, which is the interface default, and is passed on
        // unchanged.
        return ResultGroupViewHolder2.ResultGroupViewHolderFactory(
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onHeaderResultClickListener = onHeaderResultClickListener,
            onClickListener = onClickListener,
        )
    }
}
