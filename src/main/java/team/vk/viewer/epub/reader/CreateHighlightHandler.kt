/*
 * Runs a create-highlight event once per invoke. It broadcasts the selection rect and highlight
 * id, emits an exit-reader intent, then records the highlight as active.
 */
package team.vk.viewer.epub.reader

import team.vk.viewer.epub.reader.highlight.HighlightEvents

internal class CreateHighlightHandler(
    private val event: ReaderViewModel.ReaderEvent.CreateHighlight,
    private val viewModel: EpubReaderViewModelImpl,
) {

    suspend operator fun invoke() {
        HighlightEvents.emit(
            selectionPosition = event.rect,
            highlightId = event.highlightId,
        )

        viewModel.events.emit(
            ReaderViewModel.ReaderAction.ReaderIntent.ExitReader,
        )

        // copy keeps every other state field unchanged.
        viewModel.state.value = viewModel.state.value.copy(
            activeHighlightId = event.highlightId,
        )
    }
}
