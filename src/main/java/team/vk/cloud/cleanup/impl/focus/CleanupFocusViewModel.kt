/*
 * Holds the cleanup focus tour's state and reports its analytics. The screen passes each root view
 * state to onRootState. An empty state reveals the hint, and content with a loaded header and
 * media builds the step list and starts at its first step. advance and close then move through or
 * end the tour and log the click, while onStepShown logs each step once.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.lifecycle.ViewModel
import cleanup.analytics.CleanupAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import defaults.ConfigProvider
import onboarding.sectionOnboardingUrl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import team.vk.cloud.cleanup.api.config.CleaningSectionConfig
import team.vk.cloud.cleanup.impl.onboarding.OnboardingNavigator
import team.vk.cloud.cleanup.impl.root.CleanupViewState
import team.vk.cloud.cleanup.impl.root.HeaderState
import team.vk.cloud.cleanup.impl.root.MediaSectionState
import javax.inject.Inject

@HiltViewModel
internal class CleanupFocusViewModel @Inject constructor(
    configProvider: ConfigProvider,
    private val shownStorage: OnboardingNavigator,
    private val analytics: CleanupAnalytics,
) : ViewModel() {

    private val config: CleaningSectionConfig = configProvider.get()
    val focusEnabled: Boolean = config.focusBlurEnabled

    private var shouldShowHint: Boolean = config.sectionFocusEnabled && !shownStorage.isLastPage()
    /**
     * Checked before the step list is built and cleared as soon as either branch of onRootState
     * runs, so the empty-state reveal happens at most once.
     */
    private var hintPending: Boolean = shouldShowHint && config.sectionOnboardingUrl() != null && !shownStorage.canGoBack()

    private var steps: List<CleanupFocusStep> = emptyList()

    private val currentStep = MutableStateFlow<CleanupFocusStep?>(null)
    val currentStepFlow: StateFlow<CleanupFocusStep?> = currentStep.asStateFlow()

    /** Whether a step follows the current one. */
    val hasNextStep: Boolean
        get() = currentStep.value?.let { steps.indexOf(it) + 1 < steps.size } ?: false

    private val visibleState = MutableStateFlow(false)
    val visibleFlow: StateFlow<Boolean> = visibleState.asStateFlow()

    /**
     * If the state is Empty but nothing is pending, control falls to the second branch, where the
     * cast to Content fails and the method returns.
     */
    fun onRootState(state: CleanupViewState) {
        when {
            state is CleanupViewState.Empty && hintPending -> {
                hintPending = false
                visibleState.value = true
            }
            shouldShowHint -> {
                val content = state as? CleanupViewState.Content ?: return
                // It waits without clearing the flags, so a later state can still start the tour.
                if (content.header !is HeaderState.Content ||
                    content.mediaSection == MediaSectionState.MediaSectionLoading
                ) return
                shouldShowHint = false
                hintPending = false
                // For example, loaded media content gives [SPACE, MEDIA], while any other loaded
                // media state gives [SPACE].
                val mediaSteps = listOf(CleanupFocusStep.SPACE).run {
                    if (content.mediaSection is MediaSectionState.MediaSectionContent) this + CleanupFocusStep.MEDIA
                    else this
                }
                steps = mediaSteps
                shownStorage.goBack()
                currentStep.value = mediaSteps.first()
            }
        }
    }

    fun advance() {
        val step = currentStep.value ?: return
        val idx = steps.indexOf(step)
        val next = steps.getOrNull(idx + 1)
        // With [SPACE, MEDIA], SPACE logs NEXT and moves to MEDIA, while MEDIA logs TRY and sets
        // null, which ends the tour.
        val action = if (next != null) CleanupFocusAction.NEXT else CleanupFocusAction.TRY
        analytics.focusClick(CleanupFocusDefaults.defaultType, step, action, steps.size)
        currentStep.value = next
    }

    /**
     * CLOSE is logged only while a step is active, but the step is always cleared.
     */
    fun close() {
        currentStep.value?.let {
            analytics.focusClick(CleanupFocusDefaults.defaultType, it, CleanupFocusAction.CLOSE, steps.size)
        }
        currentStep.value = null
    }

    fun hideHint() {
        visibleState.value = false
    }

    /**
     * Never reset, so a step shown again right after itself is not logged twice.
     */
    private var lastTrackedStep: CleanupFocusStep? = null

    fun onStepShown(step: CleanupFocusStep) {
        // Ignores reports for a step that is no longer current, such as from an effect that
        // started before advance.
        if (step == currentStep.value && step != lastTrackedStep) {
            lastTrackedStep = step
            analytics.focusStepShow(CleanupFocusDefaults.defaultType, step, steps.size)
        }
    }
}
