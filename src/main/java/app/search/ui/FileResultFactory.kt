/*
 * Builds the view-holder factory for a SearchResultUi.ResultFilesByContentList block, shown as a
 * preview section of files. Clicks are split by level. A tap on a file goes to onFileItemClicked,
 * which was given at construction. Taps on the section and its header go to the listeners passed
 * to provideViewHolderFactory.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.FileResultViewHolder2
import vk.search.torlevan.cloud.ui.adapter.viewholders.PreviewSectionViewHolder

/**
 * onFileItemClicked receives the clicked file together with the adapter position reported by the
 * child holder.
 */
internal class FileResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
    private val onFileItemClicked: (SearchResultUi.File, Int) -> Unit,
) : SearchResultViewHolderFactory<SearchResultUi.ResultFilesByContentList> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ResultFilesByContentList> {
        // The child factory is registered under SearchResultUi.File only, so each item this
        // registry serves is a file.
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

        // The section holder gets both the header callback and the result click listener, so
        // section-level clicks stay apart from file clicks.
        return PreviewSectionViewHolder.PreviewSectionViewHolderFactory(
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onHeaderResultClickListener = onHeaderResultClickListener,
            onClickListener = onClickListener,
        )
    }
}
