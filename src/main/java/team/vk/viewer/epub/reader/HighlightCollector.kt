/*
 * Forwards each collected reader event, unfiltered, to the view model's invokeHandleAction and
 * suspends the collecting flow until that call returns.
 */
package team.vk.viewer.epub.reader

import kotlinx.coroutines.flow.FlowCollector

internal class HighlightCollector(
    private val viewModel: EpubReaderViewModelImpl,
) : FlowCollector<ReaderEvents.ReaderEvent> {

    override suspend fun emit(value: ReaderEvents.ReaderEvent) {
        collectEvent(value)
    }

    private suspend fun collectEvent(event: ReaderEvents.ReaderEvent) {
        viewModel.invokeHandleAction(event)
    }
}
