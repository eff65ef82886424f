/*
 * Hosts the chapter page count screen and supplies ChapterPageCountViewModel as the view model
 * that the base fragment uses.
 */
package team.vk.viewer.epub.reader.pagecount.chapter

import androidx.fragment.app.viewModels

class ChapterPageCountFragment : ChapterPageCountFragmentBase() {
    private val chapterPageCountViewModel: ChapterPageCountViewModel by viewModels()
    override val viewModel: ChapterPageCountViewModel get() = chapterPageCountViewModel
}
