/*
 * Shows the empty-search placeholder. On every bind it picks the icon from the item's
 * abRandomValue flag and the app's style settings. If the flag is set, it also fills the title and
 * message from string resources. The factory inflates the empty-state layout and passes in the
 * AppModule, which is needed to read style settings at bind time.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import recycler.ViewHolderFactory
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.EmptyStateBinding
import ru.pelraro.search.common.extension.getString
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class EmptyStateViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
) : SearchResultViewHolder<SearchResultUi.EmptyState>(itemView, dependencies) {
    private val binding: EmptyStateBinding = EmptyStateBinding.bind(itemView)

    /**
     * The base bind is a no-op, so this call has no effect at present. It only keeps this holder
     * in step if the base class ever does work there.
     */
    override fun bind(item: SearchResultUi.EmptyState) {
        super.bind(item)
        // With the flag set, both the message-style icon and the two text views are written.
        // Without it, only the icon is changed and the text views are not touched.
        if (item.abRandomValue) {
            // Style settings are read on each bind rather than cached, so a style change shows up
            // the next time the row is bound. For example, alternative style plus a set flag gives
            // empty_state_message_alt.
            val resId = if (appModule.styleSettings().isAlternativeStyle()) Drawables.empty_state_message_alt else Drawables.empty_state_message
            binding.iconImage.setImageResource(resId)
            binding.messageText.text = getString(FilterLabels.empty_state_message)
            binding.titleText.text = getString(FilterLabels.empty_state_title)
        } else {
            binding.iconImage.setImageResource(
                if (appModule.styleSettings().isAlternativeStyle()) Drawables.empty_state_alt else Drawables.empty_state
            )
        }
    }

    class Factory(
        private val appModule: AppModule,
        private val dependencies: SearchFeatureDependencies,
    ) : ViewHolderFactory<SearchResultUi.EmptyState>() {
        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.EmptyState> =
            EmptyStateViewHolder(
                inflate(parent, LayoutIds.empty_state),
                dependencies,
                appModule,
            )
    }
}
