/*
 * Drives the screenshot-detection banner screen. It builds the initial state from the remote
 * banner configuration and records a show event when created. Each of the three banner events is
 * mapped to a matching analytics call and then a one-shot action effect. Every analytics call
 * shares one params object, read lazily from the saved state handle.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import androidx.lifecycle.SavedStateHandle
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectionBannerAnalytics
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectionBannerAnalyticsParams
import javax.inject.Inject

internal class ScreenshotDetectionScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val analytics: ScreenshotDetectionBannerAnalytics,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
) : BaseViewModel<ViewState, BannerEvent, BannerAction>() {

    /**
     * Loaded on first access, and init touches it right away, so a missing saved-state entry makes
     * construction fail rather than a later event.
     */
    private val paramsLazy = lazy { loadAnalyticsParams() }
    private val analyticsParams: ScreenshotDetectionBannerAnalyticsParams by paramsLazy

    init {
        analytics.trackShow(analyticsParams)
    }

    /**
     * Queries the provider when the initial state is built, so the state holds whatever banner
     * config the remote params return at that moment.
     */
    override fun buildInitialState(): ViewState = ViewState(remoteParamsProvider.get().screenshotDetectionBannerConfig())

    /**
     * In every branch the analytics call runs before the effect is sent, and both use the same
     * cached params.
     */
    override suspend fun handleEvent(event: BannerEvent) {
        when (event) {
            is BannerEvent.ShareAsLinkEvent -> {
                analytics.trackShareAsLink(analyticsParams)
                sendEffect(BannerAction.ShareAsLink)
            }
            is BannerEvent.ShareAsFileEvent -> {
                analytics.trackShareAsFile(analyticsParams)
                sendEffect(BannerAction.ShareAsFile)
            }
            is BannerEvent.CloseEvent -> {
                analytics.trackClose(analyticsParams)
                sendEffect(BannerAction.CloseBanner)
            }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when this key is absent or holds null, so the
     * screen cannot start without these params.
     */
    private fun loadAnalyticsParams(): ScreenshotDetectionBannerAnalyticsParams =
        requireNotNull(
            savedStateHandle["screenshot_detection_banner_analytics_params"],
        )
}
