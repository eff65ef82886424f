/*
 * Renders a SearchResultUi.People row. The factory inflates search_result_item, and bind wires the
 * row click, puts the person's name into textView and loads the picture through bindImage.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.view.ViewGroup
import factory.ViewHolderFactory
import search.multiselect.SearchResultClickListener
import app.resourceids.LayoutIds
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.databinding.SearchResultItemBinding
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class ObjectResultViewHolder(
    itemView: View,
    dependencies: SearchFeatureDependencies,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val clickListener: SearchResultClickListener =
        SearchResultClickListener(onClickListener, null)
) : SearchResultViewHolder<SearchResultUi.People>(itemView, dependencies) {

    class ObjectResultViewHolderFactory(
        private val dependencies: SearchFeatureDependencies,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener
    ) : ViewHolderFactory<SearchResultUi.People>() {
        override fun createViewHolder(parent: ViewGroup) =
            ObjectResultViewHolder(
                itemView = inflate(parent, LayoutIds.search_result_item),
                dependencies = dependencies,
                onClickListener = onClickListener
            )
    }

    private val binding = SearchResultItemBinding.bind(itemView)

    override fun bind(item: SearchResultUi.People) {
        // The position is taken at bind time and passed to the click listener together with the
        // view and the item.
        clickListener.bind(itemView, item, adapterPosition)
        binding.textView.setText(item.name)
        bindImage(item, binding.cloudsearchItemObjectImage)
    }
}
