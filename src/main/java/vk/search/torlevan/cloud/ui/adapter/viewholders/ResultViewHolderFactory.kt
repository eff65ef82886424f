/*
 * Sealed base for search-result factories: createViewHolder is narrowed to return a
 * SearchResultViewHolder of the same item type.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.view.ViewGroup
import recycler.ViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal sealed class ResultViewHolderFactory<T : SearchResultUi> : ViewHolderFactory<T>() {
    abstract override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<T>
}
