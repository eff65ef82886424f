/*
 * Handles game-related JS bridge calls by parsing the JSON payload and forwarding the result to
 * the mini-app host's view, mostly on the UI thread. It keeps two nullable references, the
 * presenter and the host. attach sets both to the same object and detach clears them, and while
 * they are null the handlers do nothing past their checks. Every handler checks access, and the
 * three box handlers also check whether the method is available. Parse errors in those three are
 * reported as INVALID_PARAMS.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.webkit.JavascriptInterface
import com.vk.core.extensions.optStringOrNull
import com.vk.dto.common.id.toUserId
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import app.browser.AppBrowserPresenter
import contract.AppBrowserView
import org.json.JSONObject
import app.util.MainThread

internal open class GamesFeature(
    protected open val bridge: JsVkBrowserCoreBridge,
    protected open var presenter: AppBrowserPresenter?,
    protected open var gamesPresenter: AppBrowserView.MiniAppHost?,
) {

    fun gameInstalled(data: String?) {
        if (!bridge.checkAccess(JsApiMethodType.GAME_INSTALLED, data)) return

        MainThread.runOnUiThread {
            // The app is marked installed and opened only when the presenter returns one; a null
            // result skips both steps.
            presenter?.getInstalledApp()?.let {
                it.setInstalled(true)
                gamesPresenter?.view?.openApp(it)
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    @JavascriptInterface
    fun delegateRenteLixShowInviteBox(data: String?) {
        val type = JsApiMethodType.SHOW_INVITE_BOX
        if (bridge.isMethodUnavailable(type) || !bridge.checkAccess(type, data)) return

        try {
            // A missing or zero friend_id gives 0L, which closes the app instead of sending to a
            // user. Null data also gives 0L and a null requestKey.
            val friendId = if (data != null) JSONObject(data).optLong("friend_id") else 0L
            val requestKey = if (data != null) JSONObject(data).optStringOrNull("requestKey") else null

            MainThread.runOnUiThread {
                if (friendId == 0L) {
                    presenter?.let { presenter ->
                        gamesPresenter?.view?.closeApp(presenter.getApp(), requestKey)
                    }
                } else {
                    gamesPresenter?.view?.sendToUser(friendId.toUserId(), requestKey)
                }
            }
        } catch (e: Throwable) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    @JavascriptInterface
    fun delegateRenteLixShowLeaderBoardBox(data: String?) {
        val type = JsApiMethodType.SHOW_LEADER_BOARD_BOX
        if (bridge.isMethodUnavailable(type) || !bridge.checkAccess(type, data)) return

        try {
            val json = JSONObject(data)
            // user_result is required, so a missing or non-integer value throws and the catch
            // reports it as INVALID_PARAMS.
            val absScore = json.getInt("user_result")
            // global accepts a number or a boolean. optInt gives 0 when the key is missing or not
            // numeric, and only then is optBoolean read. So 1 or true give 1, false or an absent
            // key give 0, and 2 stays 2.
            val globalOpt = json.optInt("global")
                .takeIf { it != 0 } ?: json.optBoolean("global").let { if (it) 1 else 0 }

            // An out-of-range value sends a failure, and onAppResult is not called.
            if (globalOpt != 0 && globalOpt != 1) {
                bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
                return
            }

            // Unlike the other handlers here, the result is delivered on the calling thread rather
            // than posted to the UI thread.
            presenter?.also {
                gamesPresenter?.view?.onAppResult(it.app, absScore, globalOpt)
            }
        } catch (e: Throwable) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_LEADER_BOARD_BOX, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun showRequestBox(data: String?) {
        val type = JsApiMethodType.SHOW_REQUEST_BOX
        if (bridge.isMethodUnavailable(type) || !bridge.checkAccess(type, data)) return

        try {
            // data!! turns null into an exception caught below, so null data also yields
            // INVALID_PARAMS. uid and message are required, while a missing requestKey becomes an
            // empty string.
            val json = JSONObject(data!!)
            val userId = json.getLong("uid").toUserId()
            val requestKey = json.optString("requestKey")
            val message = json.getString("message")

            MainThread.runOnUiThread {
                gamesPresenter?.view?.sendMessageToUser(userId, message, requestKey)
            }
        } catch (e: Throwable) {
            bridge.sendEventFailed(type, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * After this call, handlers still run their access checks but never reach a presenter or a
     * view.
     */
    fun detach() {
        presenter = null
        gamesPresenter = null
    }

    /**
     * The single host object serves as both the presenter and the source of the games view.
     */
    fun attach(presenter: AppBrowserView.MiniAppHost) {
        this.presenter = presenter
        this.gamesPresenter = presenter
    }
}
