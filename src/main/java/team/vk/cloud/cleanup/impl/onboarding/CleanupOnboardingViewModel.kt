/*
 * Drives the cleanup onboarding screen: the UI sends OnboardingEvent values to onEvent, and the
 * view model answers through the state flow and one-shot Close effects. ScreenOpened picks a URL
 * from ConfigProvider by source and turns it into a page; any failure sends Close and leaves the
 * state at Loading. The expected order is ScreenOpened, then PageShown once Ready, then one close
 * or completion event, which reports analytics at most once.
 */
package team.vk.cloud.cleanup.impl.onboarding

import cleanup.analytics.CleanupAnalytics
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import defaults.ConfigProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import onboarding.bannerOnboardingUrl
import onboarding.sectionOnboardingUrl
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingCloseReason
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource
import app.cleanup.CleanupOnboardingPageFactory
import javax.inject.Inject

@HiltViewModel
internal class CleanupOnboardingViewModel @Inject constructor(
    private val cleanupConfigProvider: ConfigProvider,
    private val pageProvider: CleanupOnboardingPageFactory,
    private val onboardingShownStorage: OnboardingNavigator,
    private val analytics: CleanupAnalytics,
) : ViewModel() {

    private val stateFlow = MutableStateFlow<OnboardingUiState>(OnboardingUiState.Loading)
    val state: StateFlow<OnboardingUiState>
        get() = stateFlow.asStateFlow()

    /**
     * Buffered, so trySend can queue Close effects before the screen starts collecting; each
     * effect reaches only one collector.
     */
    private val eventChannel = Channel<OnboardingEffect>(Channel.BUFFERED)
    val events: Flow<OnboardingEffect> = eventChannel.receiveAsFlow()

    /**
     * Makes every ScreenOpened after the first a no-op, so a failed load is not retried.
     */
    private var loadStarted = false
    /**
     * Set only after the Ready page reported itself shown; it gates all close and completion
     * analytics.
     */
    private var pageShown = false
    /**
     * Lets only the first close or completion event report, whichever comes first.
     */
    private var reported = false
    private var source: CleanupOnboardingSource = CleanupOnboardingSource.BOTTOMBAR

    fun onEvent(event: OnboardingEvent) {
        when (event) {
            is OnboardingEvent.ScreenOpened -> {
                // Overwritten on every ScreenOpened, even when loadPage ignores the repeat, so
                // later analytics use the latest source.
                source = event.source
                loadPage(event.isDarkTheme, event.source)
            }

            OnboardingEvent.PageShown -> markPageShown()
            OnboardingEvent.StartCleaningRequested ->
                reportOnce { analytics.onboardingComplete(source) }

            OnboardingEvent.ClosePressed -> reportOnce {
                analytics.onboardingClose(source, CleanupOnboardingCloseReason.CROSS)
            }

            OnboardingEvent.BackPressed -> reportOnce {
                analytics.onboardingClose(source, CleanupOnboardingCloseReason.BACK)
            }
        }
    }

    /**
     * Sends Close on every call but reports only once and only after PageShown, so for example
     * Back before the page is shown closes the screen with no analytics.
     */
    private fun reportOnce(report: () -> Unit) {
        if (pageShown && !reported) {
            reported = true
            report()
        }
        eventChannel.trySend(OnboardingEffect.Close)
    }

    private fun markPageShown() {
        // PageShown is ignored while Loading and on any repeat, so onboardingShow fires at most
        // once.
        if (pageShown || state.value !is OnboardingUiState.Ready) return
        pageShown = true
        // Only the automatic first show calls reset; opening from BOTTOMBAR, for example, leaves
        // the navigator alone.
        if (source == CleanupOnboardingSource.FIRST_AUTO_SHOW) {
            onboardingShownStorage.reset()
        }
        analytics.onboardingShow(source)
    }

    private fun loadPage(isDarkTheme: Boolean, source: CleanupOnboardingSource) {
        if (loadStarted) return
        loadStarted = true
        val config = cleanupConfigProvider.get()
        val pageUrl =
            if (source == CleanupOnboardingSource.BOTTOMBAR) {
                config.bannerOnboardingUrl()
            } else {
                config.sectionOnboardingUrl()
            }
        if (pageUrl == null) {
            eventChannel.trySend(OnboardingEffect.Close)
            return
        }
        // A factory exception becomes null and ends in the same Close path as a missing URL or a
        // URL rejected by isHttpsUrl.
        val page = runCatching { pageProvider.create(pageUrl, isDarkTheme) }.getOrNull()
        if (page == null || !isHttpsUrl(page.url)) {
            eventChannel.trySend(OnboardingEffect.Close)
            return
        }
        stateFlow.value = OnboardingUiState.Ready(page)
    }
}
