/*
 * Builds the view-holder factory for a SearchResultUi.ResultDocumentList block. Each Document is
 * drawn by IconResultViewHolder, and the ResultGroupViewHolder shows them through a
 * SearchResultAdapter backed by this registry. Header taps go only to the group, while result taps
 * are handled by the same listener at both the group level and the document level.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.IconResultViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.ResultGroupViewHolder

/**
 * Each factory instance can provide any number of holder factories, and all of them share these
 * two dependencies.
 */
internal class ShortcutResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolderFactory<SearchResultUi.ResultDocumentList> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ResultDocumentList> {
        // Document is the single registered class. The registry and adapter are rebuilt on every
        // call, so lists never share them.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.Document::class.java,
                IconResultViewHolder.IconResultViewHolderFactory(
                    dependencies = searchFeatureDependencies,
                    onClickListener = onClickListener,
                )
            )
        }

        // The nullable header callback is passed on unchanged, alongside the result click
        // listener.
        return ResultGroupViewHolder.ResultGroupViewHolderFactory(
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onHeaderResultClickListener = onHeaderResultClickListener,
            onClickListener = onClickListener,
        )
    }
}
