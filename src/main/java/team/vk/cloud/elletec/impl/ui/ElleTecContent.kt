/*
 * Draws a stack of swipeable photo cards in a padded box, with a gradient overlay hinting the
 * direction of the swipe in progress. The composable measures its own width and shares that state
 * with every card. It also shares one swipe-direction state, which the cards can update. Each
 * card's swipe and removal callbacks are forwarded to the caller together with that card's photo.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import domain.model.PhotoForCleanup
import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.elletec.impl.presentation.ElleTecContract.SwipeDirection

@Composable
internal fun ElleTecContent(
    modifier: Modifier = Modifier,
    items: ImmutableList<PhotoForCleanup>,
    considerAspectRatio: Boolean,
    scope: CoroutineScope,
    onSwipe: (swipeDirection: SwipeDirection, card: PhotoForCleanup) -> Unit = { _, _ -> },
    onRemoveCard: (PhotoForCleanup) -> Unit
) {
    // Holds the width in pixels, which is 0 until the first layout pass. Passing the state object
    // itself lets cards read the latest value without being handed a new parameter.
    val currentParentWidth = remember { mutableIntStateOf(0) }
    // A single state shared by all cards. This composable reads it below to pick the overlay.
    val swipeState: MutableState<SwipeDirection?> = remember {
        mutableStateOf(null)
    }

    Box(
        modifier = modifier
            .padding(8.dp)
            .onSizeChanged { currentParentWidth.intValue = it.width }
            .testTag("MAIN_ROOT_TEST_TAG"),
        contentAlignment = Alignment.Center
    ) {
        // Later children of a Box draw on top, so the last item is the visible top card. With
        // three items, only index 2 is enabled.
        items.forEachIndexed { index, card ->
            key(card.path) {
                // Keying by path keeps each card's remembered state attached to its photo when
                // cards before it are removed. This requires paths to be distinct within items.
                ElleTecCard(
                    item = card,
                    cardWidth = currentParentWidth,
                    enabled = index == items.lastIndex,
                    swipePredictionState = swipeState,
                    scope = scope,
                    isActive = considerAspectRatio,
                    onSwipe = { swipeDirection ->
                        onSwipe(swipeDirection, card)
                    }, onRemoveCard = {
                        onRemoveCard.invoke(card)
                    })
            }
        }
    }
    // Overlay hinting the direction of the swipe in progress
    if (swipeState.value != null) {
        // The null branch keeps the when exhaustive over the nullable value.
        when (swipeState.value) {
            // Reuses the caller's modifier and clips it, so the gradient stays within the same
            // bounds.
            SwipeDirection.LEFT -> ElleTecPredictionNegativeGradient(modifier.clipToBounds())
            SwipeDirection.RIGHT -> ElleTecPredictionPositiveGradient(modifier.clipToBounds())
            null -> Unit
        }
    }
}
