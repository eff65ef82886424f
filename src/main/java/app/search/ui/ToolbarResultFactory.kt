/*
 * Builds the view-holder factory for a SearchResultUi.ZeroSearchAlbums block. Each Album is drawn
 * by ZeroSearchObjectViewHolder, and an ObjectListViewHolder shows them through a
 * SearchResultAdapter backed by this registry. appModule goes to both holder factories and the
 * adapter, and the header callback is not used.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.ObjectListViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.ZeroSearchObjectViewHolder

/**
 * searchFeatureDependencies and appModule are shared by every holder factory this instance
 * provides.
 */
internal class ToolbarResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolderFactory<SearchResultUi.ZeroSearchAlbums> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ZeroSearchAlbums> {
        // Album is the only registered class, and a fresh registry is built on each call, so every
        // list gets its own adapter.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.Album::class.java,
                ZeroSearchObjectViewHolder.ZeroSearchObjectViewHolderFactory(
                    appModule = appModule,
                    dependencies = searchFeatureDependencies,
                    onClickListener = onClickListener,
                )
            )
        }

        // Only the result click listener is forwarded, so onHeaderResultClickListener has no
        // effect for album blocks.
        return ObjectListViewHolder.ObjectListViewHolderFactory(
            appModule = appModule,
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onClickListener = onClickListener,
        )
    }
}
