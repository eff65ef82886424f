/*
 * Shows one photo as a swipeable card for cleanup: dragging it sideways moves, tilts and lowers
 * the card, and on release the card either springs back or flies off to the left (delete) or right
 * (save). Three Animatables hold the card's offset and tilt. The drag handler writes to them and
 * to the shared swipePredictionState, and the card's buttons are hidden while that state holds a
 * direction. The two launch functions are reached both from a finished drag and from the buttons.
 * They clear the prediction, report the direction through onSwipe, animate the card off screen,
 * and only then call onRemoveCard.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import domain.model.PhotoForCleanup
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage
import team.vk.cloud.elletec.impl.presentation.ElleTecContract.SwipeDirection

@Composable
internal fun ElleTecCard(
    item: PhotoForCleanup,
    cardWidth: State<Int>,
    enabled: Boolean,
    swipePredictionState: MutableState<SwipeDirection?>,
    scope: CoroutineScope,
    isActive: Boolean,
    onSwipe: (SwipeDirection) -> Unit,
    onRemoveCard: () -> Unit
) {
    // Keyed on item.path, so a new photo starts at rest while the same photo keeps its position
    // across recompositions.
    val offsetX = remember(item.path) { Animatable(0f) }
    val offsetY = remember(item.path) { Animatable(0f) }
    val rotation = remember(item.path) { Animatable(0f) }

    Box(
        Modifier
            .graphicsLayer(
                translationX = offsetX.value,
                translationY = offsetY.value,
                rotationZ = rotation.value
            )
            .pointerInput(enabled, item.path) {
                // The pointerInput keys restart this detector whenever enabled or item.path
                // changes, so the lambdas never see a stale item.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        if (enabled) {
                            scope.launch {
                                val threshold = 0.25f
                                // Progress is the fraction of the card width dragged; a width of 0
                                // divides by 1 instead, so the raw pixel offset is used. For
                                // example, with a width of 400, an offset of 120 gives 0.3 and
                                // commits, while 80 gives 0.2 and springs back.
                                val progress = (abs(offsetX.value) /
                                    (if (cardWidth.value == 0) 1 else cardWidth.value))
                                if (progress > threshold) {
                                    // Progress above 0.25 means the offset is non-zero here; a
                                    // positive offset (dragged right) saves and a negative one
                                    // deletes.
                                    if (offsetX.value > 0) {
                                        launchSaveAnimation(
                                            scope,
                                            swipePredictionState,
                                            onSwipe,
                                            cardWidth,
                                            offsetX,
                                            offsetY,
                                            rotation,
                                            onRemoveCard
                                        )
                                    } else {
                                        launchDeleteAnimation(
                                            scope,
                                            swipePredictionState,
                                            onSwipe,
                                            cardWidth,
                                            offsetX,
                                            offsetY,
                                            rotation,
                                            onRemoveCard
                                        )
                                    }

                                } else {
                                    // The four resets run at the same time as children of this
                                    // job; clearing the prediction makes the buttons show again.
                                    launch { offsetX.animateTo(0f, animationSpec = tween()) }
                                    launch { offsetY.animateTo(0f, animationSpec = tween()) }
                                    launch { swipePredictionState.value = null }
                                    launch { rotation.animateTo(0f, animationSpec = tween()) }
                                }
                            }
                        }
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        change.consume()
                        if (enabled) {
                            scope.launch {
                                // snapTo rather than animateTo, so the card follows the finger
                                // with no lag.
                                offsetX.snapTo(offsetX.value + dragAmount)
                                // Tilt is one degree per 100 px, clamped to ±10; for example, an
                                // offset of 250 gives 2.5° and 1500 gives 10°.
                                rotation.snapTo((offsetX.value / 100).coerceIn(-10f, 10f))
                                // The card sinks in either direction, 1 px per 15 px of horizontal
                                // offset, up to 200; for example, an offset of -300 gives 20.
                                offsetY.snapTo((abs(offsetX.value) / 15).coerceIn(0f, 200f))
                                // An offset of exactly 0 predicts LEFT.
                                swipePredictionState.value =
                                    if (offsetX.value > 0) SwipeDirection.RIGHT else SwipeDirection.LEFT
                            }
                        }
                    }
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(28.dp))
                .fillMaxSize()
                .background(LocalCloudColors.current.palette.cardBackground),
            contentAlignment = Alignment.Center
        ) {
            PreviewableCloudImage(
                source = ImageSource.UrlImage(item.thumbUrl),
                loading = {
                    ElleTecPhoto(
                        bitmap = it.asImageBitmap(),
                        useVerticalLayout = isActive
                    )
                },
            )

            // Buttons are shown only while no swipe direction is predicted, so they vanish as soon
            // as a drag starts.
            if (swipePredictionState.value == null && enabled) {
                ElleTecCardButtons(
                    deleteAction = {
                        launchDeleteAnimation(
                            scope,
                            swipePredictionState,
                            onSwipe,
                            cardWidth,
                            offsetX,
                            offsetY,
                            rotation,
                            onRemoveCard
                        )
                    },
                    saveAction = {
                        launchSaveAnimation(
                            scope,
                            swipePredictionState,
                            onSwipe,
                            cardWidth,
                            offsetX,
                            offsetY,
                            rotation,
                            onRemoveCard
                        )
                    },
                )
            }
        }
    }
}

/**
 * Starts two separate coroutines. The first clears the prediction and reports LEFT at once,
 * without waiting for the animation. The second moves the card to -1.5 × width (-600 for a width
 * of 400) and calls onRemoveCard after it.
 */
private fun launchDeleteAnimation(
    scope: CoroutineScope,
    swipePredictionState: MutableState<SwipeDirection?>,
    onSwipe: (SwipeDirection) -> Unit,
    cardWidth: State<Int>,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    rotation: Animatable<Float, AnimationVector1D>,
    onRemoveCard: () -> Unit
) {
    scope.launch {
        swipePredictionState.value = null
        onSwipe(SwipeDirection.LEFT)
    }
    scope.launch {
        val target = -(cardWidth.value * 1.5f)
        offsetX.animateTo(target, animationSpec = tween())
        // The vertical drop matches the drag formula for the final offset, e.g. 600 / 15 = 40,
        // capped at 200.
        offsetY.snapTo((abs(target) / 15).coerceIn(0f, 200f))
        // Rotation stays within ±10, so subtracting 100 and clamping always lands on -10, whatever
        // the current tilt.
        rotation.animateTo((rotation.value - 100).coerceIn(-10f, 10f), animationSpec = tween())
        // Runs only after both animations finish; if the scope is cancelled first, the card is
        // never removed.
        onRemoveCard()
    }
}

/**
 * Mirrors the delete path: it reports RIGHT, moves the card to +1.5 × width and always ends tilted
 * at +10°.
 */
private fun launchSaveAnimation(
    scope: CoroutineScope,
    swipePredictionState: MutableState<SwipeDirection?>,
    onSwipe: (SwipeDirection) -> Unit,
    cardWidth: State<Int>,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    rotation: Animatable<Float, AnimationVector1D>,
    onRemoveCard: () -> Unit
) {
    scope.launch {
        swipePredictionState.value = null
        onSwipe(SwipeDirection.RIGHT)
    }
    scope.launch {
        // For a width of 0 the target is 0, so the card does not move sideways before onRemoveCard
        // is called.
        val target = (cardWidth.value * 1.5f)
        offsetX.animateTo(target, animationSpec = tween())
        offsetY.snapTo((abs(target) / 15).coerceIn(0f, 200f))
        rotation.animateTo((rotation.value + 100).coerceIn(-10f, 10f), animationSpec = tween())
        onRemoveCard()
    }
}
