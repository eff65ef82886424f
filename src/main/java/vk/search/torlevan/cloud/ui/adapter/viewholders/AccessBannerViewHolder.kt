/*
 * Shows an access banner row in the search results: the factory inflates the access_banner layout
 * and hands the holder two callbacks, and bind fills the title, subtitle, button text and icon
 * from a SearchResultUi.Banner. Taps on the action button and the close button go to the matching
 * callback. Only the banner's type is passed, so the receiver decides what each banner type means.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import factory.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.AccessBannerBinding
import ru.pelraro.search.common.extension.getString
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class AccessBannerViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val closeEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
    private val buttonEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit
) : SearchResultViewHolder<SearchResultUi.Banner>(itemView, dependencies) {

    class AccessBannerViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val closeEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
        private val buttonEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit
    ) : ViewHolderFactory<SearchResultUi.Banner>() {
        override fun createViewHolder(parent: ViewGroup) =
            AccessBannerViewHolder(
                itemView = inflate(parent, LayoutIds.access_banner),
                dependencies = dependencies,
                closeEmptyStateClickListener = closeEmptyStateClickListener,
                buttonEmptyStateClickListener = buttonEmptyStateClickListener
            )
    }

    /**
     * Bound once per inflated view, and every later bind reuses these view references.
     */
    private val binding = AccessBannerBinding.bind(itemView)

    override fun bind(item: SearchResultUi.Banner) {
        binding.subtitleText.setText(getString(item.subtitle))
        binding.titleText.setText(getString(item.title))
        binding.actionButton.setText(getString(item.buttonText))
        // The icon is looked up as a drawable resource id through the item view's resources with a
        // null theme, so theme attributes are not resolved for it.
        binding.iconImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                itemView.resources,
                item.icon,
                null
            )
        )

        // Both listeners are replaced on every bind, so a recycled holder reports the type of the
        // banner it shows now, not the one it showed before.
        binding.actionButton.setOnClickListener {
            onButtonClick(item, it)
        }
        binding.closeButton.setOnClickListener {
            onCloseClick(item, it)
        }
    }

    private fun onButtonClick(item: SearchResultUi.Banner, view: View) {
        buttonEmptyStateClickListener(item.type)
    }

    private fun onCloseClick(item: SearchResultUi.Banner, view: View) {
        closeEmptyStateClickListener(item.type)
    }
}
