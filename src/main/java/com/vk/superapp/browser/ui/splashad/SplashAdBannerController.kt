/*
 * Drives a splash ad shown while a mini app loads. loadBanner checks the installed app and its ad
 * config, asks the delegate to load the ad and may start a load timeout. The private BannerState
 * records progress, and the delegate's success and error callbacks, the timeout, back presses and
 * destroy each branch on it. The cleanup paths dispose the timeout, detach the foreground
 * listener, clear the container and banner and return to IDLE. The host interface supplies views,
 * context, orientation and the foreground notifier, and receives analytics and hide/detach
 * requests.
 */
package com.vk.superapp.browser.ui.splashad

import res.StringRes
import res.ViewIds
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.browser.AppBrowserPresenter
import com.vk.superapp.ads.js.bridge.api.splashads.SplashAdBanner
import com.vk.superapp.ads.js.bridge.api.splashads.SplashAdDelegate
import com.vk.superapp.browser.internal.utils.foreground.AppForegroundNotifier
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class SplashAdBannerController(
    private val delegate: SplashAdDelegate,
    private val presenter: AppBrowserPresenter,
    private val callback: SplashAdBannerHost,
    private val splashAdScreenDimensionsDelegate: SplashAdDimensions,
) {

    /**
     * loadBanner proceeds only from IDLE, so a second call while an ad is in progress does
     * nothing.
     */
    private var state: BannerState = BannerState.IDLE
    /**
     * -1 means no ad id, and every delegate.release call checks for it.
     */
    private var adId: Int = -1
    private var banner: SplashAdBanner? = null
    private var container: ViewGroup? = null
    /**
     * Non-null while a load timeout is pending; handleBackPressed uses this to decide whether back
     * is absorbed during loading.
     */
    private var timeoutDisposable: Disposable? = null
    private val countdown = CountdownTimer()
    /**
     * Kept so the same lambda instance can be removed from the notifier later; non-null also marks
     * it as registered.
     */
    private var foregroundListener: ((Boolean) -> Unit)? = null

    fun loadBanner() {
        if (state != BannerState.IDLE) return

        val application = presenter.getInstalledApp() ?: return
        if (!application.isSplashAdAllowed()) return

        val splashAdConfig = application.getAdConfig() ?: return
        if (!splashAdConfig.isEnabled() || splashAdConfig.getId() == -1) return

        // These checks return before any state change or listener registration, so nothing has to
        // be undone.
        val targetBinding = callback.getBannerContainer() ?: return
        val portraitView = targetBinding.findViewById<ViewGroup>(ViewIds.SPLASH_AD_CONTAINER)
        if (portraitView == null) return

        // Registered before the load starts, so the countdown pauses and resumes with the app's
        // foreground changes.
        registerForegroundListener()

        adId = splashAdConfig.getId()
        state = BannerState.APP_LOADING_BANNER_LOADING

        // A timeout of zero or less starts no timer, and the load then ends only through the
        // delegate's callbacks.
        val timeout = if (adId == -1) 0L else delegate.getLoadTimeout(adId)
        if (timeout > 0) {
            scheduleTimeout(if (adId != -1) delegate.getLoadTimeout(adId) else 0L)
        }

        delegate.load(callback.getContext(), adId, ::handleBannerLoaded, ::handleBannerError)
    }

    /**
     * Returns true when the banner flow consumes the back press and false when the host should
     * handle it. In the loading state with a timeout pending, it logs "hide" and moves to the
     * delayed state. Without a pending timeout, it abandons the load and releases the ad id.
     */
    fun handleBackPressed(): Boolean {
        when (state) {
            BannerState.IDLE -> return false
            BannerState.APP_LOADING_BANNER_LOADING -> {
                if (timeoutDisposable != null) {
                    callback.sendAnalytics("hide")
                    state = BannerState.APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD
                    return true
                } else {
                    unregisterForegroundListener()
                    if (adId != -1) delegate.release(adId)
                    state = BannerState.IDLE
                    return false
                }
            }

            BannerState.APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD -> return true
            BannerState.APP_LOADING_BANNER_DISPLAYING -> {
                callback.sendAnalytics("hide")
                state = BannerState.APP_LOADED_BANNER_DISPLAYING
                return true
            }

            BannerState.APP_LOADED_BANNER_DISPLAYING -> return true
            // This is the only branch that tears everything down and still lets the host handle
            // back.
            BannerState.APP_LOADING_BANNER_DISPLAY_TIMER_EXPIRED -> {
                timeoutDisposable?.dispose()
                timeoutDisposable = null
                countdown.reset()
                container?.removeAllViews()
                container?.visibility = View.GONE
                container = null
                banner?.clear()
                banner = null
                unregisterForegroundListener()
                state = BannerState.IDLE
                return false
            }
        }
    }

    fun onHostPaused() {
    }

    /**
     * Only the two loading states release adId here, because handleBannerLoaded and
     * handleBannerError release it themselves once the load completes.
     */
    fun destroy() {
        when (state) {
            BannerState.APP_LOADING_BANNER_LOADING,
            BannerState.APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD -> {
                if (adId != -1) delegate.release(adId)
            }

            else -> Unit
        }
        timeoutDisposable?.dispose()
        timeoutDisposable = null
        countdown.reset()
        unregisterForegroundListener()
        container?.removeAllViews()
        container?.visibility = View.GONE
        container = null
        banner?.clear()
        banner = null
        adId = -1
        state = BannerState.IDLE
    }

    /**
     * Releases the ad id first, then keeps and shows the banner only while still waiting for it. A
     * banner arriving in any other state, e.g. IDLE after an abandoned load, is cleared at once.
     */
    private fun handleBannerLoaded(splashAdBanner: SplashAdBanner) {
        if (adId != -1) delegate.release(adId)
        when (state) {
            BannerState.APP_LOADING_BANNER_LOADING,
            BannerState.APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD -> {
                timeoutDisposable?.dispose()
                timeoutDisposable = null
                banner = splashAdBanner
                showBanner(splashAdBanner)
            }

            else -> splashAdBanner.clear()
        }
    }

    /**
     * In the loading state an error ends quietly in IDLE. In the delayed state, releaseBanner also
     * tells the host to hide and detach the container.
     */
    private fun handleBannerError() {
        if (adId != -1) delegate.release(adId)
        when (state) {
            BannerState.APP_LOADING_BANNER_LOADING -> {
                unregisterForegroundListener()
                timeoutDisposable?.dispose()
                timeoutDisposable = null
                state = BannerState.IDLE
            }

            BannerState.APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD -> {
                timeoutDisposable?.dispose()
                timeoutDisposable = null
                releaseBanner()
            }

            else -> Unit
        }
    }

    private fun showBanner(splashAdBanner: SplashAdBanner) {
        val targetBinding = callback.getBannerContainer()
        val portraitView = targetBinding?.findViewById<ViewGroup>(ViewIds.SPLASH_AD_CONTAINER)
        if (portraitView != null) {
            val isPortrait = callback.isPortrait()
            // Portrait uses the banner sizes from SplashAdDimensions, and landscape uses the
            // content sizes.
            val height = if (callback.isPortrait()) splashAdScreenDimensionsDelegate.bannerHeight else splashAdScreenDimensionsDelegate.contentHeight
            val width = if (callback.isPortrait()) splashAdScreenDimensionsDelegate.bannerWidth else splashAdScreenDimensionsDelegate.contentWidth
            splashAdBanner.show(
                callback.getContext(),
                isPortrait,
                height,
                width,
                callback.getContext().getString(StringRes.SPLASH_AD_LABEL),
            )
        }
        splashAdBanner.clear()
        banner = null
        // The delayed state ends through releaseBanner, which also notifies the host; other states
        // only drop the listener and return to IDLE.
        if (state == BannerState.APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD) {
            releaseBanner()
        } else {
            unregisterForegroundListener()
            state = BannerState.IDLE
        }
    }

    /**
     * Shared teardown that, unlike destroy and the back-press path, also asks the host to hide and
     * detach the banner container.
     */
    private fun releaseBanner() {
        timeoutDisposable?.dispose()
        timeoutDisposable = null
        container?.removeAllViews()
        container?.visibility = View.GONE
        container = null
        banner?.clear()
        banner = null
        unregisterForegroundListener()
        state = BannerState.IDLE
        callback.hideBannerContainer()
        callback.detachBanner()
    }

    /**
     * Any earlier timer is disposed first, so at most one timeout is pending. The timer fires on
     * the main thread, like the Handler countdown and the view changes.
     */
    private fun scheduleTimeout(delay: Long) {
        timeoutDisposable?.dispose()
        timeoutDisposable = Completable.timer(
            delay,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread(),
        ).subscribe { onTimeoutExpired() }
    }

    /**
     * Clears the handle first because the timer has already completed. Only the delayed state acts
     * on it, releasing the ad id and tearing down; every other state ignores the expiry.
     */
    private fun onTimeoutExpired() {
        timeoutDisposable = null
        when (state) {
            BannerState.APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD -> {
                if (adId != -1) delegate.release(adId)
                releaseBanner()
            }
            else -> Unit
        }
    }

    private fun onForegroundChanged(isForeground: Boolean) {
        if (isForeground) countdown.resume() else countdown.pause()
    }

    /**
     * A second call while registered, or a host without a notifier, adds nothing.
     */
    private fun registerForegroundListener() {
        if (foregroundListener != null) return
        val notifier = callback.getForegroundNotifier() ?: return
        val listener: (Boolean) -> Unit = { isForeground -> onForegroundChanged(isForeground) }
        notifier.addListener(listener)
        foregroundListener = listener
    }

    private fun unregisterForegroundListener() {
        // Removes the stored lambda from the notifier the host returns now, then forgets the
        // lambda even if no notifier was available.
        foregroundListener?.let { callback.getForegroundNotifier()?.removeListener(it) }
        foregroundListener = null
    }

    /**
     * Back presses are absorbed in every state except IDLE,
     * APP_LOADING_BANNER_DISPLAY_TIMER_EXPIRED, and loading with no pending timeout.
     */
    private enum class BannerState {
        IDLE,
        APP_LOADING_BANNER_LOADING,
        APP_LOADED_CONTENT_DELAYED_FOR_AD_LOADING_THRESHOLD,
        APP_LOADING_BANNER_DISPLAYING,
        APP_LOADED_BANNER_DISPLAYING,
        APP_LOADING_BANNER_DISPLAY_TIMER_EXPIRED,
    }

    /**
     * The controller calls getBannerContainer both before loading and again when showing, so the
     * container must stay available across the load.
     */
    interface SplashAdBannerHost {
        fun getBannerContainer(): ViewGroup?
        fun getContext(): Context
        fun isPortrait(): Boolean
        fun getForegroundNotifier(): AppForegroundNotifier?
        fun hideBannerContainer()
        fun detachBanner()
        fun sendAnalytics(reason: String)
    }

    companion object
}
