/*
 * Draws the reader's footer and header text. The footer works out a zero-based chapter index from
 * the reader state, then builds a page line from string resources. It keeps both values in
 * remembered state, so they are rebuilt only when their keys change. The header shows a title on
 * one centered line. Both take their text color from IxriNorLocal's toolbar values and their style
 * from ReaderTypography.
 */
package normerix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ixrinor.IxriNorLocal
import readertypography.ReaderTypography
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.reader.ReaderViewModel.ReaderState

@Composable
fun EpubReaderFooter(state: ReaderState) {
    // Zero-based position of the current chapter in state.chapters, recomputed only when
    // state.currentChapter changes; for the third chapter it is 2, and indexOf gives -1 when the
    // chapter is not in the list.
    val currentChapterIndex = remember(state.currentChapter) {
        mutableStateOf(state.chapters.indexOf(state.currentChapter))
    }
    val context = LocalContext.current
    // Keyed on the page number, total pages and chapter index, so the text is rebuilt whenever any
    // of them changes.
    val content = remember(state.pageNumber, state.totalPages, currentChapterIndex.value) {
        // The full format is used only when both page values are non-null; it then receives page
        // number, total and chapter index as its three arguments, for example 5, 120 and 2.
        mutableStateOf(
            if (state.pageNumber != null && state.totalPages != null) {
                context.getString(BookmarksScreenStrings.pageOfTotalStringId, state.pageNumber, state.totalPages,
                    currentChapterIndex.value)
            } else {
                // When either page value is null, only the chapter index is passed, to the shorter
                // page string.
                context.getString(BookmarksScreenStrings.pageStringId, currentChapterIndex.value)
            }
        )
    }
    // Full width with centered text, so the line sits in the middle of the footer whatever its
    // length.
    Text(
        text = content.value,
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = IxriNorLocal.current.toolbar.textColor,
        style = ReaderTypography.current.footer
    )
    // Adds 8dp below the text on top of the text's own vertical padding.
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
fun EpubReaderHeader(
    title: String
) {
    // Fixed 52dp height, with the title centered vertically inside it.
    Box(
        modifier = Modifier.height(52.dp),
        contentAlignment = Alignment.Center
    ) {
        // Long titles are cut to one line ending in an ellipsis; the test tag is applied before
        // the horizontal padding.
        Text(title,
            modifier = Modifier.fillMaxWidth().testTag("reader_title").padding(horizontal = 16.dp),
            color = IxriNorLocal.current.toolbar.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ReaderTypography.current.header
        )
    }
}
