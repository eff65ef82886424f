/*
 * Builds the view-holder factory for a SearchResultUi.ZeroSearchAttractions block. Each Attraction
 * inside the block is drawn by a SearchDrawableViewHolder, and the block itself is drawn by an
 * AppListViewHolder that shows those items through its own SearchResultAdapter. Both levels share
 * the same result click listener.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.AppListViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.SearchDrawableViewHolder

internal class AlbumResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolderFactory<SearchResultUi.ZeroSearchAttractions> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ZeroSearchAttractions> {
        // A new registry is built on every call, so each returned factory owns its own registry
        // and adapter, and no two lists share them.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.Attraction::class.java,
                SearchDrawableViewHolder.SearchDrawableViewHolderFactory(
                    appModule = appModule,
                    dependencies = searchFeatureDependencies,
                    onClickListener = onClickListener,
                )
            )
        }

        // onHeaderResultClickListener is not forwarded here. Only the item click listener and
        // appModule reach the list holder, so header taps from this block go nowhere.
        return AppListViewHolder.AppListViewHolderFactory(
            appModule = appModule,
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onClickListener = onClickListener,
        )
    }
}
