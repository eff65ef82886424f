/*
 * Shows a Lottie animation from the asset loading_animation.json that loops without end, sized and
 * placed by the caller's modifier.
 */
package ru.pelraro.cloud.uikit.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier,
) {
    // The composition loads asynchronously and stays null until ready; LottieAnimation draws
    // nothing while it is null.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("loading_animation.json")
    )

    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}
