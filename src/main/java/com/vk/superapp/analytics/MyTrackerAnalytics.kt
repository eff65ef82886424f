package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.my.tracker.MyTracker
import com.my.tracker.miniapps.MiniAppEventBuilder
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isDefined
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import io.reactivex.rxjava3.core.Single as r_2
import io.reactivex.rxjava3.schedulers.a_2

/**
 * Analytics implementation based on MyTracker
 * @param config - Initialization config
 */
class MyTrackerAnalytics(private val config: MyTrackerAnalyticsConfig) : SuperappAnalyticsBridge {
    /**
     * Volatile so a write made in initialize on one thread is seen by readers on other threads.
     */
    @Volatile
    private var initialized = false
    private lateinit var context: Application

    override fun initialize(app: Application) {
        // trackerId must be non-null when shouldInitialize is true, otherwise the !! throws before
        // context is set.
        if (config.shouldInitialize) MyTracker.initTracker(config.trackerId!!, app)
        this.context = app
        initialized = true
        // Must come after context is assigned, because trackEvent reads context.packageName and
        // would throw on an uninitialized lateinit.
        trackEvent(name = "initialize", params = mutableMapOf("device_id" to CoreDispatchers.deviceId))
    }

    override fun trackLogin(userId: UserId) {
        trackSimpleEvent("Login")
    }

    override fun trackRegistration(userId: UserId) {
        trackSimpleEvent("Registration")
    }

    override fun trackSimpleEvent(name: String) {
        trackEvent(name, mutableMapOf())
    }

    override fun updateUserParams(newParams: Bundle) {
        // Only a defined UserId is added; a missing or undefined id leaves the tracker params
        // untouched.
        newParams.getParcelable<UserId>("USER_ID")?.takeIf { it.isDefined }?.toString()?.let {
            val params = MyTracker.getTrackerParams()
            val customIds = params.customUserIds
            // Passing through a set drops a duplicate id; with no existing ids the array holds
            // just this one.
            params.customUserIds = customIds?.toMutableSet()?.apply {
                add(it)
            }?.toTypedArray() ?: arrayOf(it)
            params.vkId = it
        }
    }

    override fun trackMiniAppOpen(appId: Long, userId: UserId, queryParams: String) {
        MyTracker.trackMiniAppEvent(
            MiniAppEventBuilder
                .newEventBuilder(appId.toString(), userId.value.toString())
                .openEvent(queryParams)
                .build()
        )
    }

    override fun trackMiniAppClose(appId: Long, userId: UserId) {
        MyTracker.trackMiniAppEvent(
            MiniAppEventBuilder
                .newEventBuilder(appId.toString(), userId.value.toString())
                .closeEvent()
                .build()
        )
    }

    override fun trackEvent(name: String, params: MutableMap<String, String>) {
        // With the default prefix, "Login" is sent as "SAK_Login".
        val appName = config.eventsNamePrefix + name
        val prov = context.packageName
        // Overwrites any caller-supplied "pkg" entry and changes the caller's map; throws if
        // initialize has not run.
        params["pkg"] = prov
        MyTracker.trackEvent(appName, params)
    }

    override fun getTrackerInstanceIdAsync(context: Context): r_2<String> =
        r_2.x { getTrackerInstanceId(context = context) }.K(a_2.c())

    private fun getTrackerInstanceId(context: Context): String = MyTracker.getInstanceId(context)
}
