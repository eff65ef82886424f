/*
 * Shows the onboarding focus overlay for the cleanup tab step around the caller's anchor bounds,
 * and reports analytics for its show, Try and Close events. isEnabled gates it on a config flag
 * and on the onboarding navigator being neither finished nor able to go back. Each show calls
 * finish() on the navigator. If the overlay leaves composition during a configuration change
 * before either button was handled, goNext() is called on the navigator.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import cleanup.analytics.CleanupAnalytics
import defaults.ConfigProvider
import team.vk.cloud.cleanup.impl.onboarding.OnboardingNavigator
import ui.context.findActivity
import ui.overlay.ContentOverlay
import javax.inject.Inject

public class CleanupTabFocusImpl @Inject constructor(
    private val configProvider: ConfigProvider,
    private val shownStorage: OnboardingNavigator,
    private val analytics: CleanupAnalytics,
) : ContentOverlay {

    /**
     * This flag lives on the instance, not in the composition, so the show event is sent once for
     * the object's lifetime even if render enters composition again.
     */
    private var isShownReported = false

    @Composable
    override fun render(anchorBounds: Rect, onTryClick: () -> Unit, onDismiss: () -> Unit) {
        // Shared by Try and Close so only the first of them reports analytics and invokes
        // its callback; later taps do nothing.
        val isProcessed = remember { mutableStateOf(false) }
        // The click lambdas and the dispose callback all read and write through these, so a click
        // handled before disposal makes dispose skip goNext().
        fun readState() = isProcessed.value
        fun writeState(value: Boolean) { isProcessed.value = value }

        // Read once per composition entry, so a config change does not switch the blur while the
        // overlay is shown.
        val isBlurEnabled = remember { configProvider.get().focusBlurEnabled }

        val handleTryClick = {
            if (!readState()) {
                writeState(true)
                reportTry()
                onTryClick()
            }
        }

        // Because it is keyed on Unit, it runs once each time the overlay enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            reportShown()
        }

        val dismiss = {
            if (!readState()) {
                writeState(true)
                reportClose()
                onDismiss()
            }
        }

        val activity = LocalContext.current.findActivity()
        // Because it is keyed on Unit, dispose runs only when the overlay leaves composition,
        // using the activity captured by the composition that created it.
        DisposableEffect(Unit) {
            object : DisposableEffectResult {
                override fun dispose() {
                    val dismissed = readState()
                    val ctx = activity
                    // A click that was already handled, or a context with no Activity, leaves the
                    // navigator untouched.
                    if (dismissed || ctx == null) return
                    // Only a configuration change resets the shown flag, so the focus appears again afterwards
                    if (!ctx.isChangingConfigurations) return

                    clearShown()
                }
            }
        }

        CleanupFocusOverlay(
            step = CleanupFocusStep.TAB,
            targetBounds = anchorBounds,
            isBlurEnabled = isBlurEnabled,
            onButtonClick = handleTryClick,
            onDismissRequest = dismiss,
        )
    }

    override fun isEnabled(): Boolean {
        return configProvider.get().tabFocusEnabled &&
            !shownStorage.isFinished() &&
            !shownStorage.canGoBack()
    }

    fun reportClose() {
        analytics.focusClick(CleanupFocusType.TAB, CleanupFocusStep.TAB, CleanupFocusAction.CLOSE, 1)
    }

    fun clearShown() {
        shownStorage.goNext()
    }

    /**
     * finish() runs on every entry into composition, while isShownReported guards only the
     * analytics event.
     */
    fun reportShown() {
        shownStorage.finish()
        if (isShownReported) return
        isShownReported = true
        analytics.focusStepShow(CleanupFocusType.TAB, CleanupFocusStep.TAB, 1)
    }

    fun reportTry() {
        analytics.focusClick(CleanupFocusType.TAB, CleanupFocusStep.TAB, CleanupFocusAction.TRY, 1)
    }
}
