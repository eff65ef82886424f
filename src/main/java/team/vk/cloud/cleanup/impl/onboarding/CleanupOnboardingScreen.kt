/*
 * Builds the full-screen cleanup onboarding layout: a fixed toolbar on top and a content area
 * below it that fills the rest of the height. The content depends on the sealed
 * `OnboardingUiState`. `Loading` shows an empty placeholder, and `Ready` shows a web view of
 * `state.page`. Closing, back, page-shown and start-cleaning events are passed up through the
 * callbacks.
 */
package team.vk.cloud.cleanup.impl.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import team.vk.cloud.cleanup.impl.components.CleanupNavBar
import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface
import app.cleanup.typography.LocalCleanupColors

@Composable
fun CleanupOnboardingScreen(
    state: OnboardingUiState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onPageShown: () -> Unit,
    onStartCleaning: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCleanupColors.current
    Column(
        modifier
            .fillMaxSize()
            .background(colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A rectangular surface in the screen background colour keeps the toolbar visually flush
        // with the page.
        CleanupSectionSurface(
            shape = RectangleShape,
            color = colors.background,
        ) {
            ToolbarContent(onClose)
        }
        // `weight(1f)` gives the content all the height left below the toolbar, and the
        // navigation-bar inset keeps it clear of the system buttons.
        val contentModifier = Modifier
            .weight(1f)
            .navigationBarsPadding()
        when (state) {
            OnboardingUiState.Loading -> {
                // An empty spacer takes the same weighted slot, so the toolbar stays in place
                // while the page loads.
                Spacer(contentModifier)
            }
            is OnboardingUiState.Ready -> {
                // `onBack` goes only to the web view, not the toolbar.
                CleanupOnboardingWebView(
                    page = state.page,
                    onStartCleaning = onStartCleaning,
                    onBack = onBack,
                    onPageShown = onPageShown,
                    modifier = contentModifier,
                )
            }
        }
    }
}

@Composable
private fun ToolbarContent(
    onClose: () -> Unit,
) {
    // The toolbar's back arrow calls `onClose` and dismisses the screen. The status-bar padding
    // comes before the height, so the 48dp applies below the inset.
    CleanupNavBar(
        onBackClick = onClose,
        modifier = Modifier
            .statusBarsPadding()
            .height(48.dp),
    )
}
