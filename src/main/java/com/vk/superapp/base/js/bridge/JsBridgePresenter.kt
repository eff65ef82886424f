/*
 * Defines what the JS bridge asks of the presenter of a mini app screen: the app and its launch
 * data, session values such as the access token and device id, view and loading state, and hooks
 * to report errors and hold Rx disposables. Only hasError has a body. It is derived from getError,
 * so an implementation only needs to return the current error or null.
 */
package com.vk.superapp.base.js.bridge

import app.analytics3.SessionListener
import authevents.AuthEventPayload
import app.web.AppLifecycle
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.navigation.api.VkBridgeAnalytics
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject

interface JsBridgePresenter {
    fun resolveAppParams(jsonObject: JSONObject): String
    fun isWebViewReady(): Boolean
    fun addDisposable(disposable: Disposable): Disposable
    fun setApp(app: WebApiApplication)
    fun getLaunchUrl(): String
    fun getAnalytics2(): VkBridgeAnalytics
    fun setBarColors(actionBarColor: String, useLightIcons: Boolean, navigationBarColor: String): Boolean
    fun isSwipeBackEnabled(): Boolean
    fun reload()
    fun hasError(): Boolean = getError() != null
    fun isPaused(): Boolean
    fun isActive(): Boolean
    fun getTitle(): String
    fun getAccessToken(): String
    /**
     * Nullable, so callers must handle the case where no status code is available.
     */
    fun getStatusCode(): Int?
    fun getDeviceId(): String
    fun dispatchEvent(event: AuthEventPayload)
    /**
     * Nullable, so callers must handle the case where no group id is present.
     */
    fun getGroupId(): Long?
    fun isReady(): Boolean
    fun getUrl(): String
    fun showIdentityCard(identityCard: WebIdentityCardData)
    fun getStartTime(): Long
    fun handleError(error: Throwable)
    fun getAppInfo(): SuperappConfig.AppInfo
    fun setLoading(loading: Boolean)
    fun isFullscreen(): Boolean
    fun getAppVersion(): String
    fun isDebug(): Boolean
    fun isWebViewAttached(): Boolean
    fun loadUrl(location: String)
    fun isOnline(): Boolean
    fun isCloseable(): Boolean
    fun getSecurityPolicy(): SessionListener
    fun isRestored(): Boolean
    fun onAppClosed()
    fun getApp(): WebApiApplication
    fun getReferrer(): String
    fun setInteractive(isInteractive: Boolean)
    fun getMenuItems(): List<AppLifecycle>
    fun getInstalledApp(): WebApiApplication
    fun hasPermissions(): Boolean
    fun isFavorite(): Boolean
    fun getPermissionsHandler(): VkUiPermissionsHandler
    fun addSubscription(disposable: Disposable): Disposable
    fun getError(): Throwable?
    fun getHeaders(): Map<String, String>
    fun getUserAgent(): String
    /**
     * Nullable, so callers must check that a view exists before driving it.
     */
    fun getView(): JsBridgeView?
}
