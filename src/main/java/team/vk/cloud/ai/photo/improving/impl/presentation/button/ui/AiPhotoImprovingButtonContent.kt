/*
 * Draws the floating pill button for AI photo improving, in one of two looks chosen by
 * ButtonState: a loading pill or a clickable improve pill. The public composable draws nothing
 * when the state is hidden. Otherwise it picks the pill and wraps the improve pill in a tooltip
 * whose display and dismissal follow the caller's TooltipState. A click plays a confirm haptic and
 * then sends ImproveClick to the event callback. The improve pill sweeps its gradient background
 * in an endless loop, and the loading pill plays a looping Lottie animation.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button.ui

import ai.photo.improving.ButtonState
import ai.photo.improving.PhotoImprovingEvent
import android.view.View
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import resources.ButtonIcons
import resources.ButtonRaw
import resources.ButtonStrings
import ui.haptic.HapticFeedbackType
import ui.haptic.performHapticFeedback

@Suppress("LongMethod", "CognitiveComplexMethod")
@Composable
internal fun AiPhotoImprovingButtonContent(
    state: ButtonState,
    event: (PhotoImprovingEvent) -> Unit,
    tooltipState: TooltipState,
    modifier: Modifier = Modifier
) {
    // Returning before any layout means that while hidden, neither the padded box nor the tooltip
    // is composed at all.
    if (!state.isVisible) return

    // The view is read here, during composition, because a CompositionLocal cannot be read from
    // inside the non-composable onClick lambda.
    val view = LocalView.current
    Box(
        modifier = modifier.padding(bottom = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        // Loading takes priority over the improve pill, so no tooltip anchor exists while loading.
        if (state.loading) {
            LoadingButton()
        } else {
            TooltipBox(
                positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                tooltip = {
                    ImproveTooltip(onDismiss = { tooltipState.dismiss() })
                },
                state = tooltipState
            ) {
                // The haptic runs before the event is sent, so feedback is given even if the
                // handler hides or replaces this button.
                ImproveButton(onClick = {
                    view.performHapticFeedback(HapticFeedbackType.ConfirmClick)
                    event(PhotoImprovingEvent.ImproveClick)
                })
            }
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun ImproveButton(
    onClick: () -> Unit,
) {
    // Using the end color at both ends leaves the start color as a middle band, which the moving
    // offsets below sweep across the pill.
    val gradientColors = listOf(
        AiPhotoColors.accentEnd,
        AiPhotoColors.accentStart,
        AiPhotoColors.accentEnd
    )
    // The progress is held in state so that each animation frame recomposes and rebuilds the
    // brush.
    val animationProgressState = remember { mutableFloatStateOf(0f) }
    // Keyed on Unit, so the loop starts once each time ImproveButton enters composition. It waits
    // 1000 ms only before the first cycle, then runs 0 to 1.2 linearly over 2400 ms and jumps back
    // to 0.
    LaunchedEffect(Unit) {
        animate(
            initialValue = 0f,
            targetValue = 1.2f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2400,
                    delayMillis = 0,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset(
                    offsetMillis = 1000, offsetType = StartOffsetType.Delay
                )
            )
        ) { value, _ -> animationProgressState.floatValue = value }
    }
    // The gradient always spans 3000 px, since end minus start is p*3000 + (1-p)*3000. Its middle
    // sits at (2p-1)*1500. At p=0 that is -1500, at p=0.5 it is 0, and at p=1.2 it is 2100.
    val offset = 3000f
    val animationProgressFloat = animationProgressState.floatValue
    val brush = Brush.linearGradient(
        colors = gradientColors,
        start = Offset(
            x = (1f - animationProgressFloat) * -offset,
            y = 0f
        ),
        end = Offset(
            x = animationProgressFloat * offset, y = 0f
        ),
    )
    // No offsets are given, so the default start and end make this border gradient run diagonally
    // from the top-left corner across the whole shape.
    val borderBrush = Brush.linearGradient(
        listOf(
            AiPhotoColors.translucentWhite,
            AiPhotoColors.white,
            AiPhotoColors.translucentWhite
        )
    )
    // The clip comes before background and clickable, so both the gradient and the ripple stay
    // inside the rounded shape. The border takes the same 24 dp radius so that it lines up with
    // the clip.
    Row(
        modifier = Modifier
            .height(48.dp)
            .wrapContentWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(brush)
            .border(
                1.dp,
                borderBrush,
                RoundedCornerShape(24.dp)
            )
            .testTag("photo_improving_button")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The start padding and the text's end padding together set the pill's inner margins,
        // since the row only wraps its content width.
        Image(
            modifier = Modifier
                .padding(start = 14.dp)
                .size(20.dp),
            imageVector = ImageVector.vectorResource(ButtonIcons.IMPROVE),
            contentDescription = stringResource(ButtonStrings.IMPROVE)
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp, end = 18.dp),
            text = stringResource(ButtonStrings.TITLE),
            fontSize = 20.sp,
            color = LocalCloudColors.current.text.primary,
        )
    }
}

@Composable
@Suppress("LongMethod")
private fun LoadingButton() {
    // The composition loads asynchronously, and its value stays null until the raw resource is
    // parsed. Until then the animation slot is empty but still keeps its 20 dp size.
    val loadingCompositionResult = rememberLottieComposition(
        LottieCompositionSpec.RawRes(ButtonRaw.LOADING)
    )

    Row(
        modifier = Modifier
            .height(48.dp)
            .wrapContentWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(color = LocalCloudColors.current.background.secondary),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The animation loops with no end and stops only when this pill leaves composition.
        LottieAnimation(
            composition = loadingCompositionResult.value,
            modifier = Modifier
                .padding(start = 14.dp)
                .size(20.dp),
            iterations = LottieConstants.IterateForever
        )
        // The spacing here is tighter (4 and 14 dp) than on the improve pill's title (8 and 18
        // dp), so the two pills can differ in width.
        Text(
            modifier = Modifier
                .padding(start = 4.dp, end = 14.dp),
            text = stringResource(ButtonStrings.LOADING),
            fontSize = 20.sp,
            color = LocalCloudColors.current.text.primary,
        )
    }
}
