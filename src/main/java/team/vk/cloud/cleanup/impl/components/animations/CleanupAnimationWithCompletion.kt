/*
 * Plays a Lottie animation from a raw resource, optionally after a delay, looping, or tinted with
 * one color. A single isAnimationVisible state drives playback, and the progress it produces feeds
 * both the drawing and the watchers that fire each progress action. The composition's bounds set
 * the aspect ratio and are reported to onSizeChanged in dp.
 */
package team.vk.cloud.cleanup.impl.components.animations

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CleanupAnimationWithCompletion(
    modifier: Modifier = Modifier,
    @RawRes rawRes: Int,
    alignment: Alignment = Alignment.Center,
    loop: Boolean = false,
    delayMillis: Long? = null,
    actions: ImmutableList<CustomOnProgressAction> = persistentListOf(),
    onSizeChanged: (sizeWidth: Float, sizeHeight: Float) -> Unit = { _, _ -> },
    color: Color? = null,
) {
    // Without a delay, playback starts at once; otherwise the animation stays paused at its first
    // frame until the delay effect sets this to true.
    var isAnimationVisible by remember { mutableStateOf(delayMillis == null) }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    val animationState = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isAnimationVisible,
        iterations = if (loop) LottieConstants.IterateForever else 1,
    )

    // Falls back to 1 while the composition is still loading or has zero bounds, so the aspect
    // ratio is 1:1 instead of dividing by zero; bounds of 200 by 100 give a ratio of 2.
    val width = composition?.bounds?.width()?.toFloat().takeIf { it != 0f } ?: 1f
    val height = composition?.bounds?.height()?.toFloat().takeIf { it != 0f } ?: 1f

    val density = LocalDensity.current

    // Reports the composition size in dp whenever its bounds change.
    LaunchedEffect(animationState.composition?.bounds) {
        // Bounds are in pixels, so 300 px at density 2 is reported as 150 dp.
        animationState.composition?.let {
            onSizeChanged(it.bounds.width() / density.density, it.bounds.height() / density.density)
        }
    }

    LaunchedEffect(delayMillis) {
        if (delayMillis != null) {
            delay(delayMillis)

            isAnimationVisible = true
        }
    }

    // Because this is keyed on Unit, it uses the actions list from the first composition; each
    // action gets its own coroutine watching progress.
    LaunchedEffect(Unit) {
        actions.forEach { action ->
            launch {
                snapshotFlow { animationState.progress }.collect { progress ->
                    if (progress >= action.progressTrigger) {
                        action.action()
                        // Cancelling this child coroutine stops collection, so each action fires
                        // at most once even when looping brings progress back past its trigger.
                        cancel()
                    }
                }
            }
        }
    }

    val dynamicProperties = color?.let {
        // The "**" key path applies the color filter to every layer of the animation.
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                value = SimpleColorFilter(color.toArgb()),
                keyPath = arrayOf("**"),
            ),
        )
    }

    LottieAnimation(
        composition = composition,
        progress = { animationState.progress },
        modifier = modifier
            .aspectRatio(width / height),
        alignment = alignment,
        dynamicProperties = dynamicProperties,
    )
}
