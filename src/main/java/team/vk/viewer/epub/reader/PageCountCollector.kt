/*
 * Collects page-count actions and passes only chapter-pages actions on to the view model as page
 * infos.
 */
package team.vk.viewer.epub.reader

import kotlinx.coroutines.flow.FlowCollector
import team.vk.viewer.epub.reader.pagecount.chapter.ChapterPageCountEvents

internal class PageCountCollector(
    private val viewModel: EpubReaderViewModelImpl,
) : FlowCollector<ChapterPageCountEvents.PageCountAction> {

    override suspend fun emit(value: ChapterPageCountEvents.PageCountAction) {
        collectEvent(value)
    }

    private suspend fun collectEvent(event: ChapterPageCountEvents.PageCountAction) {
        // Any other page-count action type is dropped silently, so a new kind needs its own branch
        // here.
        if (event is ChapterPageCountEvents.PageCountAction.ChapterPagesAction) {
            viewModel.setPageInfos(event.chapterPages)
        }
    }
}
