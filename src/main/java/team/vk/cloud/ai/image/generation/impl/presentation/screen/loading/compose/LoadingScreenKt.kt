/*
 * Renders the screen shown while an image is generated: a looping spinner near the top, a block
 * with the percentage and a stage title, and a stop button at the bottom. LoadingScreen passes
 * state.progress to GenerationProcessBlock. The stop button goes through onLoadingCancelClick,
 * which plays haptic feedback and then sends ManualGenerationStop to the event callback. The
 * screen only reports the stop request and never changes the state itself.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.generation.ui.LoadingScreenState
import app.generation.ui.ProposalEvent
import ui.haptic.performHapticFeedbackSafely
import resources.LottieRes
import resources.StringRes
import typography.LocalCloudTypography
import uikit.compose.isPortrait

@Composable
fun LoadingScreen(
    state: LoadingScreenState,
    event: (ProposalEvent) -> Unit,
) {
    // The View is read here, during composition, because the click lambda runs outside composition
    // and cannot read LocalView there.
    val view = LocalView.current
    Box(
        modifier = Modifier
            .testTag("generation_loading_screen")
            .statusBarsPadding()
            .fillMaxSize(),
    ) {
        // The composition loads asynchronously from the raw resource, so the animation draws
        // nothing until it is ready.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(LottieRes.animation_spinner)
        )
        // scale(3f) enlarges only the drawing, not the layout size, and the 250 dp bottom padding
        // keeps the spinner high enough to sit above the progress text.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .scale(3f)
                .padding(bottom = 250.dp)
                .align(Alignment.TopCenter),
            iterations = LottieConstants.IterateForever,
        )
        // This block and the button are both aligned to BottomCenter in the same Box. The vertical
        // padding, 168 dp in portrait and 100 dp in landscape, applies above and below, so it
        // lifts the text clear of the button.
        GenerationProcessBlock(
            progress = state.progress,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = if (isPortrait()) 168.dp else 100.dp,
                ),
        )
        // The button is declared after the progress block, so it draws on top wherever the two
        // overlap.
        GenerateButtonStop(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(16.dp),
            onClick = {
                onLoadingCancelClick(view, event)
            },
        )
    }
}

/**
 * REJECT exists only from API 30 (R), so older devices fall back to CONTEXT_CLICK. The haptic
 * plays before the event is sent.
 */
private fun onLoadingCancelClick(
    view: View,
    event: (ProposalEvent) -> Unit,
) {
    view.performHapticFeedbackSafely(
        feedbackConstant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            HapticFeedbackConstants.REJECT
        } else {
            HapticFeedbackConstants.CONTEXT_CLICK
        }
    )
    event(ProposalEvent.ManualGenerationStop)
}

@Composable
fun GenerateButtonStop(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Enabled and disabled colours are identical. The button is never disabled here, because
    // enabled keeps its default.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonColors(
            containerColor = LocalCloudColors.current.background.surface,
            contentColor = LocalCloudColors.current.text.primary,
            disabledContainerColor = LocalCloudColors.current.background.surface,
            disabledContentColor = LocalCloudColors.current.text.primary,
        ),
        contentPadding = PaddingValues(vertical = 18.dp),
    ) {
        Text(
            text = stringResource(StringRes.CLOUD_AI_GENERATIVE_ADD_STOP),
        )
    }
}

@Composable
fun GenerationProcessBlock(
    progress: Int,
    modifier: Modifier = Modifier,
) {
    // The list is built once and kept across recompositions and saved-state restoration.
    val stepList = rememberSaveable { progressSteps() }
    // Each step title covers 20% of the progress.
    val title = stepList[(progress / 20).coerceAtMost(stepList.size - 1)]
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The integer is shown as given with a percent sign, with no clamping, so a value above
        // 100 displays unchanged.
        Text(
            text = "$progress%",
            modifier = Modifier.testTag("generation_progress"),
            color = LocalCloudColors.current.text.primary,
            fontSize = 64.sp,
            fontFamily = LocalCloudTypography.current.fontFamily,
            lineHeight = 72.sp,
        )
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(top = 16.dp),
            color = LocalCloudColors.current.text.primary,
            fontSize = 24.sp,
            fontFamily = LocalCloudTypography.current.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp,
        )
        Text(
            text = stringResource(StringRes.CLOUD_AI_GENERATIVE_ADD_PROGRESS_HINT),
            modifier = Modifier.padding(top = 8.dp),
            color = LocalCloudColors.current.text.secondary,
            fontSize = 16.sp,
            fontFamily = LocalCloudTypography.current.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
    }
}

/**
 * Order matters: entry i covers progress 20·i through 20·i+19, and the last entry also covers
 * everything from 80 up.
 */
private fun progressSteps() = listOf(
    StringRes.CLOUD_AI_GENERATIVE_ADD_PROGRESS_0,
    StringRes.CLOUD_AI_GENERATIVE_ADD_PROGRESS_20,
    StringRes.CLOUD_AI_GENERATIVE_ADD_PROGRESS_40,
    StringRes.CLOUD_AI_GENERATIVE_ADD_PROGRESS_60,
    StringRes.CLOUD_AI_GENERATIVE_ADD_PROGRESS_80,
)
