package com.vk.superapp.bridges

import app.analytics.MiniAppOpenEvent
import app.analytics.MiniAppPolicyScreenEvent
import app.analytics.MiniAppSessionEvent
import app.analytics.MiniAppSettingsBoxEvent
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.dto.analytics.ActionGamesNotificationsPopup
import com.vk.superapp.bridges.dto.analytics.ActionMenuClick
import com.vk.superapp.bridges.dto.analytics.ActionMenuCloseCause
import com.vk.superapp.bridges.dto.analytics.DialogActionClick
import io.reactivex.rxjava3.core.Single as r_2

/**
 * Analytics contract for mini-apps. The event methods below have no-op defaults, so implementers
 * may override only the ones they need.
 */
interface SuperappAnalyticsBridge {
    fun initialize(app: Application)

    /**
     * Emits an id that identifies analytics for the given context.
     */
    fun getAnalyticsId(context: Context): r_2<String>

    fun setUserId(userId: UserId)

    /** Called when a sign-in of [userId] has completed. */
    fun onUserLoggedIn(userId: UserId) = Unit

    /**
     * Takes the user id that is being reset.
     */
    fun resetUserId(userId: UserId)

    fun logScreen(name: String)

    /**
     * queryParams is passed along as a raw string.
     */
    fun trackAppLaunch(appId: Long, userId: UserId, queryParams: String)

    fun trackAppOpen(appId: Long, userId: UserId)

    fun updateParams(newParams: Bundle)

    fun trackEvent(name: String, params: Map<String, String>)

    /**
     * Track open mini-app action
     *
     * @param event see [MiniAppOpenEvent]
     **/
    fun trackOpen(event: MiniAppOpenEvent) = Unit

    /**
     * Track mini-app session action
     *
     * @param event see [MiniAppSessionEvent]
     **/
    fun trackSession(event: MiniAppSessionEvent) = Unit

    /**
     * Track click action on mini-app button
     *
     * @param isGame true if mini-app is game
     * @param appId id of mini-app
     * @param url url to open
     * @param trackCode custom track click action code
     */
    fun logAppClick(isGame: Boolean, appId: Int, url: String?, trackCode: String?) = Unit

    /**
     * Track click on button on a mini-app menu
     *
     * @param isGame true if mini-app is game
     * @param appId id of mini-app
     * @param actionMenuClick click event info
     *
     **/
    fun logMenuClick(isGame: Boolean, appId: Long, actionMenuClick: ActionMenuClick) = Unit

    /**
     * Track close mini-app menu action
     *
     * @param isGame true if mini-app is game
     * @param appId id of mini-app
     * @param cause cause of closing the menu
     * @param url url to open
     * @param trackCode custom track click action code
     *
     **/
    fun logMenuClose(isGame: Boolean, appId: Int, cause: ActionMenuCloseCause?, url: String?, trackCode: String?) = Unit

    /**
     * Track open mini-app settings box action
     *
     * @param event see [MiniAppSettingsBoxEvent]
     *
     **/
    fun trackSettingsBox(event: MiniAppSettingsBoxEvent) = Unit

    /**
     * Track click action on mini-app policy screen
     *
     * @param event see [MiniAppPolicyScreenEvent]
     *
     **/
    fun trackPolicyScreen(event: MiniAppPolicyScreenEvent) = Unit

    /**
     * Track click on button on webview mini-app dialog
     *
     * @param appId id of mini-app
     * @param click click event info
     *
     **/
    fun logDialogAction(appId: Long, click: DialogActionClick) = Unit

    /**
     * Track click on button on games notifications popup
     *
     * @param isGame true if mini-app is game
     * @param appId id of mini-app
     * @param notificationAction action chosen on the popup
     *
     **/
    fun logNotificationsPopup(isGame: Boolean, appId: Long, notificationAction: ActionGamesNotificationsPopup) = Unit

    /**
     * Track hits and misses of the mini-app resources cache over one session
     *
     * @param appId id of mini-app
     * @param hitCounts cache hits by mime type
     * @param missCounts cache misses by mime type
     * @param isGame true if mini-app is game
     *
     **/
    fun sendResourcesCacheStats(appId: Long, hitCounts: Map<String, Int>, missCounts: Map<String, Int>, isGame: Boolean) = Unit
}
