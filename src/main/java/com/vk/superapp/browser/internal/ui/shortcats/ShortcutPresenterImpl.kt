/*
 * Resolves the mini app behind a shortcut and tells the view what to show. start registers an auth
 * listener and then resolves. If the user is not logged in, it shows the error and starts login,
 * and a successful login triggers resolution again. Requests are kept in a disposable set that
 * stop clears along with the listener.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import com.vk.api.sdk.VkApiConfig
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.core.extensions.addTo
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.AppLogger
import webapp.model.ResolvingResult

internal class ShortcutPresenterImpl(
    private val view: ShortcutView,
    private val appId: Long,
) : ShortcutPresenter {

    private val authListener = object : AuthFlowCallbacks {
        override fun onAuthSuccess(authResult: AuthResult) {
            onAuthorized(this@ShortcutPresenterImpl)
        }
    }

    private val disposables = CompositeDisposable()

    override fun start() {
        AuthLib.addCallback(authListener)
        resolveApp()
    }

    override fun stop() {
        AuthLib.removeCallback(authListener)
        // A disposed CompositeDisposable disposes anything added later right away, so resolution
        // cannot be restarted after stop.
        disposables.dispose()
    }

    override fun onShortcutClick() {
        resolveApp()
    }

    private fun resolveApp() {
        // The error is hidden at the start of each attempt and shown again only when auth is
        // missing or the request fails.
        view.hideError()
        if (!SuperappBridges.superappAuth.isAuthorized()) {
            view.startAuth(appId)
            view.showError()
            return
        }

        val disposable = SuperappBridges.superappApi.getAppsApi().sendAppResolveByUrl("https://${VkApiConfig.getHost()}/app$appId")
            .subscribe({ onAppResolved(it) }, { onResolveError(it) })
        disposable.addTo(disposables)
    }

    private fun onAuthorized(presenter: ShortcutPresenterImpl) {
        presenter.resolveApp()
    }

    private fun onAppResolved(resolvingResult: ResolvingResult) {
        view.showApp(resolvingResult)
    }

    private fun onResolveError(throwable: Throwable) {
        AppLogger.logException(throwable)
        view.showError()
    }
}
