/*
 * Builds the view-holder factory for a SearchResultUi.ResultAttractionList block. Each Attraction
 * is drawn by ResultItemViewHolder, and the enclosing ResultSectionViewHolder shows them through a
 * SearchResultAdapter backed by this registry. The section holder receives both the header and
 * result click listeners, while the items get only the result click listener.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.ResultItemViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.ResultSectionViewHolder

/**
 * The constructor parameter is named dependencies here, not searchFeatureDependencies as in the
 * other factories, but it plays the same role.
 */
internal class ItemResultFactory(
    private val dependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolderFactory<SearchResultUi.ResultAttractionList> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ResultAttractionList> {
        // Attraction is also registered by AlbumResultFactory, under a different holder. Each
        // factory builds its own registry, so the two mappings never collide.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.Attraction::class.java,
                ResultItemViewHolder.ResultItemViewHolderFactory(
                    dependencies = dependencies,
                    onClickListener = onClickListener,
                )
            )
        }

        // The header callback is passed on even when it is null, the default the interface
        // declares.
        return ResultSectionViewHolder.ResultSectionViewHolderFactory(
            dependencies = dependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onHeaderResultClickListener = onHeaderResultClickListener,
            onClickListener = onClickListener,
        )
    }
}
