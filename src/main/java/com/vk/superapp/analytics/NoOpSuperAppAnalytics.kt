/*
 * Implements SuperappAnalyticsBridge with methods that do nothing, so callers can hold a bridge
 * that records, sends and initializes nothing. Each Unit-returning method ignores its arguments,
 * and getAnalyticsId answers with a fixed value instead of looking anything up.
 */
package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import io.reactivex.rxjava3.core.Single

@Suppress("EmptyFunctionBlock")
internal object NoOpSuperAppAnalytics : SuperappAnalyticsBridge {

    override fun setUserId(userId: UserId) = Unit

    override fun resetUserId(userId: UserId) = Unit

    override fun logScreen(name: String) = Unit

    override fun trackEvent(name: String, params: Map<String, String>) = Unit

    override fun updateParams(newParams: Bundle) = Unit

    /**
     * Single.just emits at once and never errors, so subscribers need no scheduler or error path
     * for this value.
     */
    override fun getAnalyticsId(context: Context): Single<String> = Single.just("")

    override fun trackAppLaunch(appId: Long, userId: UserId, queryParams: String) = Unit

    override fun trackAppOpen(appId: Long, userId: UserId) = Unit

    override fun initialize(app: Application) = Unit
}
