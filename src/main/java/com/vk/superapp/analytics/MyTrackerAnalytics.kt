/*
 * Forwards superapp analytics calls to the MyTracker library. Initialize must run first: it
 * optionally starts the tracker and stores the application, whose package name trackEvent attaches
 * to every event along with the configured name prefix. User ids are kept in the tracker's custom
 * user id array, which updateParams and setUserId extend and resetUserId shrinks. Mini-app open
 * and close events go through the library's mini-app event builder.
 */
package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.my.tracker.MyTracker
import com.my.tracker.miniapps.MiniAppEventBuilder
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isSet
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import io.reactivex.rxjava3.core.Single as r_2
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Analytics implementation based on MyTracker
 * @param config - Initialization config
 */
class MyTrackerAnalytics(private val config: MyTrackerAnalyticsConfig) : SuperappAnalyticsBridge {
    @Volatile
    private var initialized = false
    private lateinit var context: Application

    override fun initialize(app: Application) {
        // When shouldInitialize is true, a null trackerId throws here, before context is stored.
        if (config.shouldInitialize) MyTracker.initTracker(config.trackerId!!, app)
        this.context = app
        initialized = true
        // With the default prefix, this event is sent as SAK_initialize.
        trackEvent(name = "initialize", params = mutableMapOf("device_id" to CoreDispatchers.deviceId))
    }

    /**
     * Sends only the event name, SAK_Login by default, and does not include userId.
     */
    fun trackLogin(userId: UserId) {
        trackSimpleEvent("Login")
    }

    fun trackRegistration(userId: UserId) {
        trackSimpleEvent("Registration")
    }

    fun trackSimpleEvent(name: String) {
        trackEvent(name, mutableMapOf())
    }

    override fun updateParams(newParams: Bundle) {
        // Acts only on a set USER_ID. Going through a set drops duplicates: custom ids [a] plus id
        // b give [a, b], adding a again still gives [a], and a null array gives [b]. The same
        // string also becomes vkId.
        newParams.getParcelable<UserId>("USER_ID")?.takeIf { it.isSet() }?.toString()?.let {
            val params = MyTracker.getTrackerParams()
            val customIds = params.customUserIds
            params.customUserIds = customIds?.toMutableSet()?.apply {
                add(it)
            }?.toTypedArray() ?: arrayOf(it)
            params.vkId = it
        }
    }

    /** The id joins the tracker's custom user ids, as updateParams adds one. */
    override fun setUserId(userId: UserId) {
        val params = MyTracker.getTrackerParams()
        val id = userId.toString()
        params.customUserIds = params.customUserIds?.toMutableSet()?.apply { add(id) }?.toTypedArray() ?: arrayOf(id)
    }

    /** Takes the id out of the tracker's custom user ids again. */
    override fun resetUserId(userId: UserId) {
        val params = MyTracker.getTrackerParams()
        val id = userId.toString()
        // A null array stays null, and removing the only id leaves an empty array rather than
        // null.
        params.customUserIds = params.customUserIds?.filter { it != id }?.toTypedArray()
    }

    override fun logScreen(name: String) {
        trackSimpleEvent(name)
    }

    /** The mini-app open event, with no query parameters. */
    override fun trackAppOpen(appId: Long, userId: UserId) {
        trackAppLaunch(appId, userId, "")
    }

    override fun trackAppLaunch(appId: Long, userId: UserId, queryParams: String) {
        MyTracker.trackMiniAppEvent(
            MiniAppEventBuilder
                .newEventBuilder(appId.toString(), userId.value.toString())
                .openEvent(queryParams)
                .build()
        )
    }

    fun trackMiniAppClose(appId: Long, userId: UserId) {
        MyTracker.trackMiniAppEvent(
            MiniAppEventBuilder
                .newEventBuilder(appId.toString(), userId.value.toString())
                .closeEvent()
                .build()
        )
    }

    override fun trackEvent(name: String, params: Map<String, String>) {
        val appName = config.eventsNamePrefix + name
        val prov = context.packageName
        // Overwrites any caller-supplied "pkg" entry in the sent copy; throws if initialize has not
        // run.
        MyTracker.trackEvent(appName, params + ("pkg" to prov))
    }

    /**
     * fromCallable defers the instance id lookup until subscription, and subscribeOn moves that
     * lookup onto the io scheduler.
     */
    override fun getAnalyticsId(context: Context): r_2<String> =
        r_2.fromCallable { getTrackerInstanceId(context = context) }.subscribeOn(Schedulers.io())

    private fun getTrackerInstanceId(context: Context): String = MyTracker.getInstanceId(context)
}
