/*
 * Hosts the cleanup onboarding screen. It reports the screen opening to the view model and
 * forwards each user action as an OnboardingEvent. It calls onClose only when the model's events
 * flow emits Close. UI state is read from the model's state flow with lifecycle awareness.
 */
package team.vk.cloud.cleanup.impl.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource
import app.cleanup.typography.LocalCleanupColors as CleanupColors

@Composable
internal fun CleanupOnboardingRoute(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    source: CleanupOnboardingSource = CleanupOnboardingSource.BOTTOMBAR,
    model: CleanupOnboardingViewModel = hiltViewModel(),
) {
    val isDark = CleanupColors.current.isDarkTheme
    val state by model.state.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on model, so ScreenOpened is sent once per view model instance, not on each
    // recomposition or theme change.
    LaunchedEffect(model) { model.onEvent(OnboardingEvent.ScreenOpened(isDark, source)) }

    LaunchedEffect(model, onClose) {
        // Collects effects only while the lifecycle is at least STARTED; the effect restarts if
        // model or onClose changes.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.events.collect { effect ->
                when (effect) {
                    OnboardingEffect.Close -> onClose()
                }
            }
        }
    }

    CleanupOnboardingScreen(
        state = state,
        onBack = { model.onEvent(OnboardingEvent.BackPressed) },
        onClose = { model.onEvent(OnboardingEvent.ClosePressed) },
        onPageShown = { model.onEvent(OnboardingEvent.PageShown) },
        onStartCleaning = { model.onEvent(OnboardingEvent.StartCleaningRequested) },
        modifier = modifier,
    )
}
