/*
 * Closed set of three singleton UiEffect values: close the banner, share as file, share as link.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class BannerAction : UiEffect {
    data object CloseBanner : BannerAction()
    data object ShareAsFile : BannerAction()
    data object ShareAsLink : BannerAction()
}
