/*
 * Draws the success state of the missing-story screen: a full-screen blurred bitmap, then a column
 * with a top area holding the close button and timer, a centered headline, a fixed-size tappable
 * story card and an empty bottom area. User actions leave only through onEventSend: the close
 * button sends CloseEvent, and a tap on the card sends StoryClickEvent with the index held in the
 * view state. Painters and click lambdas are remembered, so bitmap wrapping and lambda creation
 * are repeated only when their keys change.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import Bx.CloseButton
import Bx.Timer
import res.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
internal fun NoSuchStoryScreenSuccess(
    viewState: NoSuchStoryViewState.Success,
    onEventSend: (ViewEvent) -> Unit,
) {
    // Success is a data class, so this key compares by field values; a new Success that differs in
    // any field, including timerState, builds a new painter.
    val blurPainter = remember(viewState) { BitmapPainter(viewState.blur.asImageBitmap()) }
    // ContentScale.Crop fills the whole area without distortion and cuts off whatever overflows
    // the aspect ratio.
    Image(
        painter = blurPainter,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("NO_SUCH_STORY_SCREEN_SUCCESS_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight and the one on the empty box at the bottom split the leftover height
        // equally, which keeps the headline and card centered vertically.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = true),
            contentAlignment = Alignment.Center,
        ) {
            // Keyed on onEventSend, so recompositions reuse the same lambda instance unless the
            // callback itself changes.
            val onCloseClick = remember(onEventSend) { { sendClose(onEventSend) } }
            CloseButton(
                modifier = Modifier
                    .padding(start = 0.dp, top = 28.dp, end = 16.dp, bottom = 0.dp)
                    .align(Alignment.TopStart)
                    .testTag("NO_SUCH_STORY_SCREEN_SUCCESS_CLOSE_BUTTON_TAG"),
                onButtonClick = onCloseClick,
            )
            // The padding is applied after align, so it adds space inside the timer's slot rather
            // than moving the slot within the box.
            Timer(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(bottom = 24.dp)
                    .testTag("NO_SUCH_STORY_SCREEN_SUCCESS_TIMER_TAG"),
                timerState = viewState.timerState,
            )
        }
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("NO_SUCH_STORY_SCREEN_SUCCESS_TITLE_TAG"),
            text = stringResource(R.string.no_such_story_title),
            color = LocalCloudColors.current.text.primary,
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.headline,
        )
        // Fixed 32dp gap between the headline and the card.
        Spacer(modifier = Modifier.height(32.dp))
        // Keyed on viewState as well, because the lambda reads indexOfStoryToOpen from it; a stale
        // state would send an outdated index.
        val onCardClick = remember(onEventSend, viewState) {
            { sendOpenStory(onEventSend, viewState) }
        }
        // The clip comes before clickable, so the touch feedback follows the rounded 24dp corners
        // of the 280x373dp card.
        Box(
            modifier = Modifier
                .size(width = 280.dp, height = 373.dp)
                .clip(shape = RoundedCornerShape(24.dp))
                .clickable(onClick = onCardClick),
            contentAlignment = Alignment.Center,
        ) {
            val cardPainter = remember(viewState) { BitmapPainter(viewState.image.asImageBitmap()) }
            Image(
                painter = cardPainter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // This text is declared after the image, so it is drawn over the image at the top of
            // the card.
            Text(
                modifier = Modifier
                    .padding(all = 20.dp)
                    .testTag("NO_SUCH_STORY_SCREEN_SUCCESS_STORY_TITLE_TAG")
                    .align(alignment = Alignment.TopCenter),
                text = viewState.storyTitle,
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.title,
            )
        }
        // An empty weighted box that balances the top box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = true),
        )
    }
}

private fun sendClose(onEventSend: (ViewEvent) -> Unit) {
    onEventSend.invoke(ViewEvent.CloseEvent)
}

/**
 * The index comes from the state captured when the lambda was remembered.
 */
private fun sendOpenStory(onEventSend: (ViewEvent) -> Unit, viewState: NoSuchStoryViewState.Success) {
    onEventSend.invoke(ViewEvent.StoryClickEvent(viewState.indexOfStoryToOpen))
}
