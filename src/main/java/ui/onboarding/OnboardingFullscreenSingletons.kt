/*
 * Holds a shared fullscreen onboarding composable that ignores its Int argument and draws nothing.
 */
package ui.onboarding

import androidx.compose.runtime.Composable

internal object OnboardingFullscreenSingletons {
    val fullscreenLego: @Composable (Int) -> Unit = { _: Int ->
    }
}
