/*
 * Handles each BannerAction from the banner's effects flow. Every action handled here, whether
 * close or either share option, dismisses the screen.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val screen: ScreenshotDetectionBannerScreen
) : FlowCollector<BannerAction> {

    override suspend fun emit(value: BannerAction) {
        handleState(value)
    }

    private suspend fun handleState(state: BannerAction) {
        when (state) {
            is BannerAction.CloseBanner -> screen.dismiss()
            is BannerAction.ShareAsFile -> screen.dismiss()
            is BannerAction.ShareAsLink -> screen.dismiss()
        }
    }
}
