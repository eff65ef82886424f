/*
 * Draws the reader's overlay: a top bar, a chapter fast-scroll panel and a bottom bar, all shown
 * or hidden together by the state's overlay flag. The whole UI is driven by one immutable State
 * snapshot, and every user action leaves through the single onEvent callback as an
 * EpubReaderContract.Event. The only local state is the slider position and the page label, both
 * kept with remember and keyed to the current chapter. Dragging the slider changes only that local
 * position, and a ChapterSelected event is sent only when the drag finishes.
 */
package team.vk.viewer.epub.reader.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.C_2
import androidx.compose.ui.unit.dp
import bottombar.BottomBar
import colors.LocalAppColors
import icons.IconRes
import k0.i_2
import k0.u_2
import team.vk.viewer.epub.R
import team.vk.viewer.epub.reader.Chapter
import team.vk.viewer.epub.reader.EpubReaderContract
import topbar.TopBar
import topbar.TopBarIconButton
import app.ui.theme.LocalAppTypography

@Composable
fun EpubOverlay(
    state: EpubReaderContract.State,
    onEvent: (EpubReaderContract.Event) -> Unit = {},
) {
    // The three parts stack vertically, and the middle column takes weight 1f, so it fills
    // whatever height the two bars leave between them.
    Column {
        AnimatedVisibility(
            visible = state.isOverlayVisible,
            enter = slideInVertically() + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            // Uses the library's default vertical slide together with a fade, unlike the bottom
            // bar, which slides by its full height.
            overlayContent(state, onEvent)
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = k_2.a.d()
        ) {
            AnimatedVisibility(
                visible = state.isOverlayVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                fastScrollContent(state, onEvent)
            }
        }

        // Slides in from and out to below its own full height
        AnimatedVisibility(
            visible = state.isOverlayVisible,
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
        ) {
            overlayBottomBar(onEvent)
        }
    }
}

@Composable
private fun overlayContent(state: EpubReaderContract.State, onEvent: (EpubReaderContract.Event) -> Unit) {
    // The icon reflects the current mode, but chapterButton disables the button in scroll mode, so
    // the scroll icon is only ever shown disabled.
    val iconScroll = if (state.isScrollMode) R.drawable.ic_scroll_mode else R.drawable.ic_page_mode

    // Positional arguments: the title first, then the leading back button, then the trailing
    // chapter button.
    TopBar(
        state.title,
        { backButton(onEvent) },
        { chapterButton(iconScroll, state, onEvent) },
        i_2.b.a()
    )
}

@Composable
private fun backButton(onEvent: (EpubReaderContract.Event) -> Unit) {
    TopBarIconButton(
        icon = IconRes.back,
        onClick = { onBackClicked(onEvent) }
    )
}

/**
 * Sends BackClicked and nothing else; all navigation is left to whoever handles the event.
 */
private fun onBackClicked(onEvent: (EpubReaderContract.Event) -> Unit) {
    onEvent(EpubReaderContract.Event.BackClicked)
}

@Composable
private fun chapterButton(iconScroll: Int, state: EpubReaderContract.State, onEvent: (EpubReaderContract.Event) -> Unit) {
    TopBarIconButton(
        icon = iconScroll,
        enabled = !state.isScrollMode,
        onClick = { onChapterButtonClicked(onEvent) }
    )
}

private fun onChapterButtonClicked(onEvent: (EpubReaderContract.Event) -> Unit) {
    onEvent(EpubReaderContract.Event.ChapterButtonClicked)
}

@Composable
private fun fastScrollContent(
    state: EpubReaderContract.State,
    onEvent: (EpubReaderContract.Event) -> Unit
) {
    // Passes state fields straight through, so FastScroll stays independent of the State type.
    FastScroll(
        chapters = state.chapters,
        chapterPageStart = state.chapterPageStart,
        chapterPageEnd = state.chapterPageEnd,
        currentChapter = state.currentChapter,
        onEventSent = onEvent
    )
}

@Composable
fun FastScroll(
    chapters: List<Chapter>,
    chapterPageStart: Int?,
    chapterPageEnd: Int?,
    currentChapter: Chapter,
    onEventSent: (EpubReaderContract.Event) -> Unit

) {
    Column {
        // Found by id, and -1 if no chapter matches, so the thumb starts at -1f. Because the key
        // is currentChapter, a new chapter throws away any position left from an earlier drag.
        val sliderPosition = remember(currentChapter) { mutableStateOf(chapters.indexOfFirst { it.id == currentChapter.id }.toFloat()) }

        // Resolved once during composition, because the label lambda below is a plain function
        // that cannot call stringResource itself.
        val noChapterName = stringResource(R.string.untitled_chapter)

        // onValueChange only moves the local thumb while dragging. The chapter actually changes
        // only in onValueChangeFinished, when the drag ends.
        FastScrollSlider(
            value = sliderValue(sliderPosition),
            valueRange = 0f..(chapters.size - 1).toFloat(),
            onValueChange = { value -> onSliderChange(sliderPosition, value) },
            onValueChangeFinished = { onChapterSelected(onEventSent, sliderPosition) },
            label = { index -> chapterTitle(chapters, noChapterName, index) },
            page = { index -> chapterPage(chapters, index) }
        )



        Column(
            modifier = Modifier
                .background(LocalAppColors.current.background.primary)
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
        ) {
            Row {
                // A chapter with no title shows an empty string here, whereas the slider label
                // falls back to noChapterName.
                Text(
                    modifier = Modifier.weight(1f),
                    text = currentChapter.title ?: "",
                    style = LocalAppTypography.current.body,
                    color = LocalAppColors.current.text.tertiary,
                    fontWeight = C_2.b.h(),
                    overflow = u_2.b.b(),
                    maxLines = 1,
                )


                val chapterIndex = remember(currentChapter) { mutableStateOf(chapters.indexOf(currentChapter)) }

                val context = LocalContext.current

                // Keyed on chapterPageStart, chapterPageEnd and the chapter index, so the text
                // follows a change in any of them.
                val labelText = remember(chapterPageStart, chapterPageEnd, chapterIndex.value) {
                    mutableStateOf(
                        if (chapterPageStart != null && chapterPageEnd != null) {
                            // Arguments in order: start page, end page, then the list position of
                            // the chapter. Both page bounds must be non-null; otherwise only the
                            // chapter position is shown.
                            context.getString(
                                R.string.chapter_pages,
                                chapterPageStart,
                                chapterPageEnd,
                                chapterIndex.value
                            )
                        } else {
                            context.getString(R.string.chapter_number, chapterIndex.value)
                        }
                    )
                }

                Text(
                    modifier = Modifier.weight(1f),
                    text = currentText(labelText),
                    textAlign = i_2.b.b(),
                    style = LocalAppTypography.current.body,
                    color = LocalAppColors.current.text.tertiary,
                    fontWeight = C_2.b.h(),
                )
            }
        }
    }

}

@Composable
private fun overlayBottomBar(onEvent: (EpubReaderContract.Event) -> Unit) {
    // Box draws its children one on top of the other, so the 1dp divider sits over the top edge of
    // the bottom bar rather than above it.
    Box {
        BottomBar(onEvent)
        Divider(
            color = LocalAppColors.current.divider.primary,
            thickness = 1.dp
        )
    }
}

/**
 * Reads the position at the moment the drag ends. toInt truncates toward zero, so a position of
 * 2.7f sends ChapterSelected(2).
 */
private fun onChapterSelected(onEvent: (EpubReaderContract.Event) -> Unit, sliderPosition: MutableState<Float>) {
    val chapterIndex = sliderValue(sliderPosition).toInt()
    onEvent(EpubReaderContract.Event.ChapterSelected(chapterIndex))
}

/**
 * Indexes the list directly, so an index outside 0 until chapters.size throws
 * IndexOutOfBoundsException. A null title falls back to the given name.
 */
private fun chapterTitle(chapters: List<Chapter>, noChapterName: String, it: Int): String {
    return chapters[it].title ?: noChapterName
}

/**
 * Returns null when the chapter has no known page, and the slider receives that null as-is.
 */
private fun chapterPage(chapters: List<Chapter>, index: Int): Int? {
    return chapters[index].page
}

private fun sliderValue(sliderPosition: MutableState<Float>): Float {
    return sliderPosition.value
}

private fun setSliderValue(sliderPosition: MutableState<Float>, value: Float) {
    sliderPosition.value = value
}

/**
 * The only writer of the slider position during a drag.
 */
private fun onSliderChange(sliderPosition: MutableState<Float>, value: Float) {
    setSliderValue(sliderPosition, value)
}

/**
 * Reads the state's value, so the Text that calls it recomposes when labelText changes.
 */
private fun currentText(currentText: MutableState<String>): String {
    return currentText.value
}
