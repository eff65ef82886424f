/*
 * Builds the reader screen from three view-binding layouts, inflated through AndroidViewBinding in
 * order: chapter page counter, book page counter, then the reader itself.
 */
package team.vk.viewer.epub.reader.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import team.vk.viewer.epub.databinding.FragmentBookPageCounterBinding
import team.vk.viewer.epub.databinding.FragmentChapterPageCounterBinding
import team.vk.viewer.epub.databinding.FragmentEpubReaderBinding

@Composable
internal fun ReaderScreenContent() {
    AndroidViewBinding(FragmentChapterPageCounterBinding::inflate)
    AndroidViewBinding(FragmentBookPageCounterBinding::inflate)
    AndroidViewBinding(FragmentEpubReaderBinding::inflate)

}

/**
 * Has an empty body, so it renders nothing.
 */
@Composable
private fun EmptyPreviewContent() {
}
