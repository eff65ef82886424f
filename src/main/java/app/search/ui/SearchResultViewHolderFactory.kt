/*
 * Defines the contract that each search-result block factory implements: it takes click callbacks
 * and returns a ViewHolderFactory typed to one SearchResultUi block.
 */
package app.search.ui

import android.view.View
import recycler.ViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi

interface SearchResultViewHolderFactory<T : SearchResultUi> {

    /**
     * The header callback defaults to null, so callers may leave it out.
     */
    fun provideViewHolderFactory(
        onClickListener: ResultClickListener,
        onHeaderResultClickListener: ((SearchResultUi.Type, Int) -> Unit)? = null
    ): ViewHolderFactory<T>

    fun interface ResultClickListener {
        fun onResultClick(attraction: SearchResultUi, adapterPosition: Int)
    }

    fun interface FileMenuClickListener {
        fun onFileMenuClick(v: View, file: SearchResultUi.File)
    }
}
