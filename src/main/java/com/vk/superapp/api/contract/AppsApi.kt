/*
 * Declares the mini-app operations the superapp layer calls, from availability and permission
 * checks through launches, storage, leaderboards, orders and link resolution. The interface holds
 * no state and no bodies, so what each call does depends on the implementation that is injected.
 * Callers see only the reactive type: a multi-emission Observable, or a Single imported under the
 * alias r_2. Most methods are keyed by a Long app id, and several take trailing parameters that
 * default to null so Kotlin callers can omit them.
 */
package com.vk.superapp.api.contract

import appstatus.UserAppStatus
import com.vk.api.generated.apps.dto.AppsGetTrackBridgeCallHandlersResponseDto
import com.vk.api.generated.apps.dto.AppsNeedToShowActionPlaceIdDto
import com.vk.api.generated.apps.dto.AppsStartCallResponseDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.orders.dto.OrdersSubscriptionDto
import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.app.AppFields
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2
import miniapp2.Banner
import orders.SubscriptionResult
import org.json.JSONObject
import webapp.model.ActionMenuApps
import webapp.model.JsonAppInfo
import webapp.model.ResolvingResult
import webapp.model.SignedLaunchData
import webapp.model.WebAppEmbeddedUrl

interface AppsApi {

    fun checkAppAvailable(appId: Long): Observable<Boolean>

    fun checkAppEnabled(appId: Long): Observable<Boolean>

    fun searchAppUsers(appId: Long, offset: Int, count: Int, query: String): Observable<List<WebUserShortInfo>>

    fun getUserAppStatus(userId: UserId, appId: Long): Observable<UserAppStatus>

    fun getScopesGranted(appId: Long, scopes: List<String>): Observable<Map<String, Boolean>>

    fun sendAppRequest(appId: Long, userTo: UserId, message: String, requestKey: String): Observable<Boolean>

    /**
     * All five trailing parameters default to null, so Kotlin callers may pass only appId. Java
     * callers get no overloads from these defaults and must supply every argument.
     */
    fun sendAppsGet(
        appId: Long,
        ref: String? = null,
        appFields: List<AppFields>? = null,
        specialUrl: String? = null,
        trackCode: String? = null
    ): Observable<WebApiApplication>

    fun sendLifecycleEvent(appId: Long, event: AppLifecycleEvent, actionType: String): Observable<Boolean>

    fun startCall(appId: Long): r_2<AppsStartCallResponseDto>

    fun sendGroupPush(appId: Long, groupId: Long, shouldSendPush: Boolean): Observable<Boolean>

    fun setAppAllowed(appId: Long, isAllowed: Boolean): Observable<BaseBoolIntDto>

    fun callGroupMethod(groupId: Long, appId: Long, code: String, type: String): Observable<JSONObject>

    fun getLeaderboard(appId: Long, global: Int, userResult: Int): Observable<List<WebGameLeaderboard>>

    fun getRequestResult(appId: Long, requestId: String): r_2<SignedLaunchData>

    fun checkAppInstalled(appId: Long): Observable<Boolean>

    fun getAppStorage(appId: Long, name: String): Observable<Map<String, String>>

    fun setRecommended(appId: Long, isRecommended: Boolean): r_2<BaseBoolIntDto>

    fun getSubscription(appId: Long, subscriptionId: Int): Observable<OrdersSubscriptionDto>

    fun confirmAppRequest(userId: UserId, appId: Long, requestKey: String): Observable<Boolean>

    fun checkAppPermissions(appId: Long): Observable<Boolean>

    fun sendRequestToUsers(appId: Long, userIds: List<UserId>, requestKey: String): Observable<Boolean>

    /**
     * Takes the same optional arguments as sendAppsGet plus needSettings, but returns a Single
     * rather than an Observable, so it yields one WebApiApplication or an error.
     */
    fun sendJoinAndGet(
        appId: Long,
        ref: String? = null,
        appFields: List<AppFields>? = null,
        specialUrl: String? = null,
        trackCode: String? = null,
        needSettings: Int? = null
    ): r_2<WebApiApplication>

    fun confirmOrder(appId: Long, orderId: Int, confirmHash: String, trackCode: String): Observable<SubscriptionResult>

    /**
     * This is the only method here with no parameters, so its result is not scoped to an app, user
     * or URL.
     */
    fun getTrackBridgeHandlers(): Observable<AppsGetTrackBridgeCallHandlersResponseDto>

    fun resolveAppLink(
        appId: Long,
        url: String,
        ownerId: UserId,
        ref: String,
        trackCode: String
    ): Observable<WebAppEmbeddedUrl>

    /**
     * Unlike resolveAppLink, this lookup needs no app id or owner; only the URL is required, and
     * ref defaults to null.
     */
    fun sendAppResolveByUrl(url: String, ref: String? = null): Observable<ResolvingResult>

    /**
     * Takes an Int app id while the other methods take Long, so a caller holding a Long id must
     * convert it, and values outside the Int range will not fit.
     */
    fun getAppDetails(appId: Int): Observable<ActionMenuApps>

    fun getAppConfig(appId: Long): r_2<Banner>

    /**
     * Checks whether an action suggestion should be shown for the app.
     *
     * @param appId - id of app
     * @param url - app url
     * @param trackCode - track code of the app launch
     * @param placeId - place where the action is shown
     */
    fun needToShowAction(
        appId: Long,
        url: String,
        trackCode: String? = null,
        placeId: AppsNeedToShowActionPlaceIdDto? = null
    ): Observable<AddActionSuggestion>

    /**
     * Check if app is blocked
     *
     * @param appId - id of app
     */
    fun checkAppBlocked(appId: Long): Observable<Boolean>

    /**
     * groupId and vkProfileId are nullable but have no defaults, so callers must pass null
     * explicitly when they have no value.
     */
    fun getReferralInfo(
        appId: Long,
        referrer: String,
        groupId: Long?,
        vkProfileId: Long?
    ): Observable<JsonAppInfo>
}
