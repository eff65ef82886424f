/*
 * Builds the view-holder factory for a SearchResultUi.ResultObjectsList block. Each Object is
 * drawn by ImageResultViewHolder, and the GroupSectionViewHolder shows them through a
 * SearchResultAdapter backed by this registry. The result click listener serves both the items and
 * the section, and the header callback goes only to the section.
 */
package app.search.ui

import recycler.ViewHolderFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.SearchResultAdapter
import vk.search.torlevan.cloud.ui.adapter.viewholders.GroupSectionViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.ImageResultViewHolder

/**
 * Both constructor values are held for the factory's lifetime and shared by every holder factory
 * it provides.
 */
internal class MediaResultFactory(
    private val searchFeatureDependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolderFactory<SearchResultUi.ResultObjectsList> {

    override fun provideViewHolderFactory(
        onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)?
    ): ViewHolderFactory<SearchResultUi.ResultObjectsList> {
        // Only SearchResultUi.Object is registered. A new registry, and with it a new adapter, is
        // created each time provideViewHolderFactory runs.
        val viewHolderRegistry = ViewHolderRegistry().apply {
            register(
                SearchResultUi.Object::class.java,
                ImageResultViewHolder.ImageResultViewHolderFactory(
                    dependencies = searchFeatureDependencies,
                    onClickListener = onClickListener,
                )
            )
        }

        // The group section is the only holder in this block that sees
        // onHeaderResultClickListener.
        return GroupSectionViewHolder.GroupSectionViewHolderFactory(
            dependencies = searchFeatureDependencies,
            adapter = SearchResultAdapter(viewHolderRegistry, appModule),
            onHeaderResultClickListener = onHeaderResultClickListener,
            onClickListener = onClickListener,
        )
    }
}
