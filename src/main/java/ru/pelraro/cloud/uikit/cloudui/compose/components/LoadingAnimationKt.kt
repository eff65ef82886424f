/*
 * Plays a Lottie animation that loops forever, loaded from a raw resource supplied by the
 * LocalCloudResources theme local.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import resources.LocalCloudResources

@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier,
) {
    // The composition is loaded asynchronously and is null until ready, so nothing is drawn at
    // first. The spec is rebuilt from the current resource id on each composition.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(LocalCloudResources.current.loadingAnimationRes))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}
