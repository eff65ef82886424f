/*
 * Draws the body of the freemium limit screen: an animation, then a title and a description whose
 * wording depends on whether the user pays. AnimatedImage advances the intro animation's progress
 * itself and swaps to a looping second animation once that progress reaches 0.25.
 * FreemiumScreenContent reads counts and times from FreemiumScreenState to fill string and plural
 * resources. It emits its children without a wrapping layout, so the caller's layout arranges the
 * animation and both texts.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.freemium.FreemiumScreenState
import resources.LottieRes
import resources.PluralRes
import resources.StringRes
import typography.LocalCloudTypography

@Composable
private fun AnimatedImage() {
    val compositionFirst by rememberLottieComposition(LottieCompositionSpec.RawRes(LottieRes.freemiumIntro))
    val compositionSecond by rememberLottieComposition(LottieCompositionSpec.RawRes(LottieRes.freemiumLoop))
    // The first animation plays only its first quarter, then the second one loops
    val progress by animateLottieCompositionAsState(
        compositionFirst,
        isPlaying = true,
        restartOnPlay = false,
        clipSpec = LottieClipSpec.Progress(max = 0.25f),
        speed = 1f,
        iterations = 1,
    )
    // Both branches share one modifier, so the swap keeps the same width, height rule and top
    // padding.
    val modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .padding(top = 24.dp)
    // The target flips from true to false once progress reaches 0.25, for example 0.1 still shows
    // the intro. Because progress then stays at 0.25, it never flips back. No enter or exit
    // transition is used, so the swap is instant.
    AnimatedContent(
        targetState = progress < 0.25f,
        transitionSpec = {
            EnterTransition.None togetherWith ExitTransition.None
        },
    )
    { isIntroPlaying ->
        if (isIntroPlaying) {
            // Progress is passed as a lambda, so each frame reads its latest value without
            // recomposing the whole branch.
            LottieAnimation(
                compositionFirst,
                { progress },
                modifier,
            )
        } else {
            // The loop animation keeps its own progress and plays its full clip again and again,
            // Int.MAX_VALUE times.
            LottieAnimation(
                composition = compositionSecond,
                modifier = modifier,
                clipSpec = LottieClipSpec.Progress(),
                iterations = Int.MAX_VALUE,
            )
        }
    }
}

@Composable
internal fun FreemiumScreenContent(
    state: FreemiumScreenState,
) {
    // The paid title format takes the generation count twice and the free one takes it once. Both
    // read maxCountOfPaymiumGeneration.
    val title = if (state.isPaidUser) {
        stringResource(
            StringRes.freemiumTitlePaid,
            state.maxCountOfPaymiumGeneration,
            state.maxCountOfPaymiumGeneration,
        )
    } else {
        stringResource(
            StringRes.freemiumTitleFree,
            state.maxCountOfPaymiumGeneration,
        )
    }
    // In each plural call the first hours argument picks the plural form, for example 1 picks the
    // singular form and 5 the plural form in English. The arguments after it fill the format. Only
    // the paid text also shows the time as a string.
    val description = if (state.isPaidUser) {
        pluralStringResource(
            PluralRes.freemiumDescriptionPaid,
            state.nextGenerationAvailableTimeInHours,
            state.nextGenerationAvailableTimeInHours,
            state.nextGenerationAvailableTimeInString,
        )
    } else {
        pluralStringResource(
            PluralRes.freemiumDescriptionFree,
            state.nextGenerationAvailableTimeInHours,
            state.nextGenerationAvailableTimeInHours,
        )
    }
    AnimatedImage()
    // The test tags let UI tests find the title and the description.
    Text(
        text = title,
        modifier = Modifier
            .testTag("freemium_title")
            .padding(start = 16.dp, end = 16.dp, top = 32.dp),
        color = LocalCloudColors.current.text.primary,
        fontSize = 28.sp,
        fontFamily = LocalCloudTypography.current.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 34.sp,
    )

    Text(
        text = description,
        modifier = Modifier
            .testTag("freemium_description")
            .padding(start = 16.dp, end = 16.dp, top = 24.dp),
        color = LocalCloudColors.current.text.primary,
        fontSize = 18.sp,
        fontFamily = LocalCloudTypography.current.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
    )
}
