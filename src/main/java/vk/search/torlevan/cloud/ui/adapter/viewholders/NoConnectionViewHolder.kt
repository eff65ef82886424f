package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchNoConnectionViewBinding
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Binds Shimmer2 items to the no-connection layout, whose only behaviour is its close button. The
 * button calls a callback that the nested factory passes to each holder it creates.
 */
internal class NoConnectionViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val offlineSearchViewClickListener: () -> Unit
) : SearchResultViewHolder<SearchResultUi.Shimmer2>(itemView, dependencies) {

    private val binding = SearchNoConnectionViewBinding.bind(itemView)

    /**
     * The item carries nothing that is shown here. Setting the listener on every bind replaces the
     * previous one, so listeners never accumulate on a reused view.
     */
    override fun bind(item: SearchResultUi.Shimmer2) {
        binding.closeButton.setOnClickListener {
            offlineSearchViewClickListener.invoke()
        }
    }

    class NoConnectionViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val offlineSearchViewClickListener: () -> Unit,
    ) : ViewHolderFactory<SearchResultUi.Shimmer2>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.Shimmer2> {
            return NoConnectionViewHolder(
                inflate(parent, LayoutIds.searchNoConnectionView),
                dependencies,
                offlineSearchViewClickListener
            )
        }
    }
}
