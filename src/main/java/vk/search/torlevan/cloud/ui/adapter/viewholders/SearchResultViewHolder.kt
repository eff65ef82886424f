/*
 * Common base for every search-result holder. It defaults bind to doing nothing, so holders that
 * only need their inflated layout work without overriding it. It maps each section Type to its
 * header string, which HeaderViewHolder uses. It also offers a people-image loader that picks
 * between two search-storage paths. The dependencies property is protected so subclasses can reach
 * storage and network helpers.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.View
import android.widget.ImageView
import recycler.BaseViewHolder
import app.resourceids.FilterLabels
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.search.common.extension.getString
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal sealed class SearchResultViewHolder<T : SearchResultUi>(
    itemView: View,
    protected val dependencies: SearchFeatureDependencies,
) : BaseViewHolder<T>(itemView) {
    /**
     * Holders that only show their inflated layout keep this; the others override it.
     */
    override fun bind(item: T) = Unit

    /**
     * The when covers every SearchResultUi.Type case with no else branch. Adding a new Type will
     * not compile until a label is mapped here.
     */
    protected fun getHeaderTitle(type: SearchResultUi.Type) = when (type) {
        SearchResultUi.Type.PEOPLE -> getString(FilterLabels.header_people)
        SearchResultUi.Type.OBJECTS -> getString(FilterLabels.header_objects)
        SearchResultUi.Type.CATEGORIES -> getString(FilterLabels.header_categories)
        SearchResultUi.Type.ATTRACTIONS -> getString(FilterLabels.header_attractions)
        SearchResultUi.Type.FILES_CONTENT -> getString(FilterLabels.header_files_content)
        SearchResultUi.Type.FILES_NAME -> getString(FilterLabels.header_files_name)
        SearchResultUi.Type.HISTORY -> getString(FilterLabels.header_history)
        SearchResultUi.Type.DOCUMENTS -> getString(FilterLabels.header_documents)
    }

    /**
     * Uses the avatar node thumbnail when thumbUrl is null or empty, and otherwise uses the
     * blurred bitmap loaded from thumbUrl. Both callbacks write straight into the given imageView
     * with no check of which item is bound when the result arrives.
     */
    fun bindImage(
        item: SearchResultUi.People,
        imageView: ImageView,
    ) {
        if (item.thumbUrl.isNullOrEmpty()) {
            dependencies.searchStorage.loadNodeThumbnail(
                nodeId = item.avatarNodeId, context = itemView.context,
            ) { value -> imageView.setImageDrawable(value) }
        } else {
            dependencies.searchStorage.loadBlurredBitmap(item.thumbUrl, false) { value ->
                imageView.setImageBitmap(value)
            }
        }
    }

    companion object {
        const val ELEMENT_SIZE = 8
    }
}
