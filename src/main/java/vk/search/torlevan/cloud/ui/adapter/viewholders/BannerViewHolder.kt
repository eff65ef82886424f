/*
 * Shows an upload banner for a SearchResultUi.Loading item. Both of its buttons report
 * SearchResultUi.Banner.Type.LOAD to callbacks supplied from outside. The factory stores the close
 * and button callbacks and passes the same pair to every holder it inflates. The holder keeps them
 * in fields set in its init block, and each bind attaches them to the action and close buttons.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.UploadBannerBinding
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class BannerViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    closeEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
    buttonEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
) : SearchResultViewHolder<SearchResultUi.Loading>(itemView, dependencies) {
    /**
     * Set once in the init block below and never reassigned, so every bind uses the callbacks
     * given at construction.
     */
    private val closeClickListener: (SearchResultUi.Banner.Type) -> Unit
    private val buttonClickListener: (SearchResultUi.Banner.Type) -> Unit
    private val binding: UploadBannerBinding

    init {
        closeClickListener = closeEmptyStateClickListener
        buttonClickListener = buttonEmptyStateClickListener
        binding = UploadBannerBinding.bind(itemView)
    }

    /**
     * The item's fields are not read. The banner type is always LOAD, and each bind replaces the
     * buttons' previous click listeners.
     */
    override fun bind(item: SearchResultUi.Loading) {
        with(binding) {
            // The action button goes to buttonClickListener and the close image button goes to
            // closeClickListener, both with the same fixed type.
            actionButton.setOnClickListener { buttonClickListener.invoke(SearchResultUi.Banner.Type.LOAD) }
            imageButton.setOnClickListener { closeClickListener.invoke(SearchResultUi.Banner.Type.LOAD) }
        }
    }

    class Factory(
        private val dependencies: SearchFeatureDependencies,
        closeEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
        buttonEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
    ) : ViewHolderFactory<SearchResultUi.Loading>() {
        /**
         * Reads the property-backed callbacks declared below. This works because the init block
         * has already run by the time the adapter calls createViewHolder.
         */
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Loading> =
            BannerViewHolder(
                inflate(parent, LayoutIds.upload_banner), dependencies,
                closeClickListener, buttonClickListener
            )

        private val closeClickListener: (SearchResultUi.Banner.Type) -> Unit
        private val buttonClickListener: (SearchResultUi.Banner.Type) -> Unit

        init {
            closeClickListener = closeEmptyStateClickListener
            buttonClickListener = buttonEmptyStateClickListener
        }
    }
}
