/*
 * Builds the view-holder factory for a SearchResultUi.ResultFilesList block, shown as a list
 * section. Each File inside the block is drawn by FileResultViewHolder2, and its taps go to
 * onFileItemClicked, which was given at construction. The enclosing ListSectionViewHolder hosts
 * them through a SearchResultAdapter and receives the header and result click listeners.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.FileResultViewHolder2
import vk.search.torlevan.cloud.ui.adapter.viewholders.ListSectionViewHolder

/**
 * onFileItemClicked is kept for the life of the factory and reused by every holder factory it
 * provides.
 */
internal class FileResultWithMenuFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
    private val onFileItemClicked: (SearchResultUi.File, Int) -> Unit,
) : SearchResultViewHolderFactory<SearchResultUi.ResultFilesList> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ResultFilesList> {
        // Only the File class is registered, so each row this registry serves is a file. A new
        // registry is created on each call.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.File::class.java,
                FileResultViewHolder2.FileResultViewHolderFactory(
                    dependencies = searchFeatureDependencies,
                    onClickListener = { item, pos ->
                        onFileItemClicked.invoke(item as SearchResultUi.File, pos)
                    },
                )
            )
        }

        // Header and section taps reach the listeners given to provideViewHolderFactory, not
        // onFileItemClicked.
        return ListSectionViewHolder.ListSectionViewHolderFactory(
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onHeaderResultClickListener = onHeaderResultClickListener,
            onClickListener = onClickListener,
        )
    }
}
