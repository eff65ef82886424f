/*
 * Drives the screenshot detection banner. Analytics params are read lazily from the saved state,
 * and the show event is reported as soon as the view model is created. The initial state takes the
 * share-as-link flag from remote params. Each click event is reported to analytics first and then
 * answered with the matching effect for the screen.
 */
package ru.pelraro.cloud.feature.screenshot.banner

import androidx.lifecycle.SavedStateHandle
import ru.pelraro.cloud.feature.screenshot.analytics.AnalyticsParams
import ru.pelraro.cloud.feature.screenshot.analytics.ScreenshotDetectionBannerAnalytics
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import javax.inject.Inject

class ScreenshotDetectionScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val analytics: ScreenshotDetectionBannerAnalytics,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
) : BaseViewModel<
        ScreenshotDetectionBannerState,
        ScreenshotDetectionBannerEvent,
        ScreenshotDetectionBannerEffect,
        >() {

    /**
     * Being lazy, the saved state is read once, on first use, which is the show tracking in the
     * init block.
     */
    private val params by lazy { loadParams() }

    init {
        // Creating the view model without params stored under PARAMS_KEY fails right here, because
        // loading them throws when the value is absent.
        analytics.trackShow(params)
    }

    override fun buildInitialState(): ScreenshotDetectionBannerState {
        return ScreenshotDetectionBannerState(
            isShareAsLinkEnabled = remoteParamsProvider.get().isShareAsLinkEnabled()
        )
    }

    override suspend fun handleEvent(event: ScreenshotDetectionBannerEvent) {
        when (event) {

            is ScreenshotDetectionBannerEvent.CloseClick -> {
                analytics.trackClose(params)
                sendEffect(ScreenshotDetectionBannerEffect.CloseEffect)
            }

            is ScreenshotDetectionBannerEvent.ShareAsLinkClick -> {
                analytics.trackShareAsLink(params)
                sendEffect(ScreenshotDetectionBannerEffect.ShareAsLinkEffect)
            }

            is ScreenshotDetectionBannerEvent.ShareAsFileClick -> {
                analytics.trackShareAsFile(params)
                sendEffect(ScreenshotDetectionBannerEffect.ShareAsFileEffect)
            }
        }
    }

    private fun loadParams(): AnalyticsParams {
        // requireNotNull throws IllegalArgumentException when the key is missing or holds null;
        // the stored value is taken as AnalyticsParams by the return type.
        return requireNotNull(savedStateHandle[PARAMS_KEY])
    }

    private companion object {
        private const val PARAMS_KEY = "screenshot_detection_banner_analytics_params"
    }
}
