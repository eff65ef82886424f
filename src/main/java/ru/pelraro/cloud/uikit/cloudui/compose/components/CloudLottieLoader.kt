package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/** Plays the Lottie animation of a raw resource, once or in a loop. */
@Composable
fun CloudLottieLoader(
    resId: Int,
    modifier: Modifier = Modifier,
    isLooping: Boolean = false,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = if (isLooping) LottieConstants.IterateForever else 1,
    )
}
