/*
 * Plays a Lottie animation from a raw resource, with optional delayed start, looping, a tint over
 * every layer, and a size that follows the composition's aspect ratio. Once the composition loads,
 * its bounds are converted from pixels to dp and passed to onProgress. Each progress action runs
 * in its own coroutine that watches the shared animation progress. The isPlaying state is the only
 * link between the delay effect and the animator.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CloudLottieAnimationWithCompletion(
    modifier: Modifier = Modifier,
    rawRes: Int,
    alignment: Alignment = Alignment.Center,
    looping: Boolean = false,
    delayMillis: Long? = null,
    actions: ImmutableList<CustomOnProgressAction> = ListUtils.emptyImmutableList(),
    onProgress: (widthDp: Float, heightDp: Float) -> Unit = { _, _ -> },
    tint: Color? = null
) {
    // Starts true when there is no delay; otherwise playback waits until the delay effect below
    // sets it.
    val isPlaying = remember { mutableStateOf(delayMillis == null) }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    val iterations = if (looping) {
        LottieConstants.IterateForever
    } else {
        1
    }
    val animationState = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying.value,
        iterations = iterations
    )
    val density = LocalDensity.current

    // Keyed on the bounds, so a size is reported each time the bounds key changes; while the
    // composition is still loading it is null and nothing is reported.
    LaunchedEffect(key1 = animationState.composition?.bounds) {
        animationState.composition?.let {
            // Bounds are in pixels, so dividing by density gives dp, e.g. 300 px at density 2.0
            // gives 150 dp.
            val widthDp = it.bounds.width() / density.density
            val heightDp = it.bounds.height() / density.density
            onProgress(widthDp, heightDp)
        }
    }

    LaunchedEffect(delayMillis) {
        if (delayMillis != null) {
            delay(delayMillis)
            isPlaying.value = true
        }
    }

    // Each action fires once, when the progress first reaches its trigger
    LaunchedEffect(Unit) {
        // Keyed on Unit, so only the actions list seen at first composition is watched; later
        // changes to actions are not picked up.
        actions.forEach { action ->
            launch {
                val snapshotState = snapshotFlow { animationState.progress }
                snapshotState.collect { value ->
                    if (value >= action.progressTrigger) {
                        action.action()
                        // Cancels only this action's child coroutine, which ends its collection
                        // while the other actions keep watching.
                        cancel()
                    }
                }
            }
        }
    }

    // Null when there is no tint, so the animation keeps its own colors; the "**" key path applies
    // the filter to every layer.
    val dynamicProperties = tint?.let {
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                value = SimpleColorFilter(it.toArgb()),
                keyPath = arrayOf("**")
            )
        )
    }

    LottieAnimation(
        composition = composition,
        progress = { animationState.progress },
        dynamicProperties = dynamicProperties,
        alignment = alignment,
        modifier = modifier.aspectRatio(
            (composition?.bounds?.width()?.toFloat() ?: 1f) /
                (composition?.bounds?.height()?.toFloat()?.takeIf { it != 0f } ?: 1f)
        )
    )
}
