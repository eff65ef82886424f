/*
 * Adapts a VkBrowserView to the splash-ad banner host interface. Each call is forwarded either to
 * the view or to the splash-ad delegate taken from the view's presenter.
 */
package com.vk.superapp.browser.ui

import android.view.ViewGroup
import com.vk.superapp.browser.ui.splashad.SplashAdBannerController

class SplashAdHostImpl(private val view: VkBrowserView) : SplashAdBannerController.SplashAdBannerHost {

    override fun getBannerContainer(): ViewGroup = view.getSplashAdLayout().getContainer()

    override fun detachBanner() {
        // Does nothing when the view has no close listener set.
        view.getSplashAdCloseListener()?.invoke()
    }

    override fun isPortrait() = view.isPortraitOrientation()

    override fun hideBannerContainer() = view.getPresenter().getSplashAdDelegate().hideBannerContainer()

    override fun sendAnalytics(reason: String) {
        view.getPresenter().getSplashAdDelegate().sendAnalytics(reason)
    }

    override fun getForegroundNotifier() = view.getForegroundNotifier()

    override fun getContext() = view.getContext()

}
