/*
 * Connects the page-count fragment base class to a book-specific view model.
 */
package team.vk.viewer.epub.reader.pagecount.book

import androidx.fragment.app.viewModels

class BookPageCountFragment :
    PageCountFragmentHiltBase() {

    /**
     * viewModels() creates this lazily, scoped to this fragment.
     */
    private val pageCountViewModel: BookPageCountViewModel by viewModels()

    override val viewModel: BookPageCountViewModel
        get() = pageCountViewModel
}
