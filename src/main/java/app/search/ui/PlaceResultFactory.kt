/*
 * Builds the view-holder factory for a SearchResultUi.ZeroSearchObjects block. Each Object is
 * drawn by ZeroSearchObjectViewHolder2, and a SearchObjectViewHolder shows them through a
 * SearchResultAdapter backed by this registry. appModule is handed to both holder factories and to
 * the adapter, and the header callback is not used.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.SearchObjectViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.ZeroSearchObjectViewHolder2

/**
 * The same appModule instance reaches the item factory, the adapter and the container factory.
 */
internal class PlaceResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolderFactory<SearchResultUi.ZeroSearchObjects> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ZeroSearchObjects> {
        // SearchResultUi.Object is also registered by MediaResultFactory. Because each call builds
        // its own registry, the two holder choices stay separate.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.Object::class.java,
                ZeroSearchObjectViewHolder2.Factory2(
                    appModule = appModule,
                    dependencies = searchFeatureDependencies,
                    onClickListener = onClickListener,
                )
            )
        }

        // Only onClickListener is forwarded, so onHeaderResultClickListener is ignored for this
        // block.
        return SearchObjectViewHolder.SearchObjectViewHolderFactory(
            appModule = appModule,
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onClickListener = onClickListener,
        )
    }
}
