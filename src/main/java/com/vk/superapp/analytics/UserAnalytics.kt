/*
 * Declares ten per-user tracking hooks, each taking only a UserId, with a stub that implements
 * every hook as a no-op returning Unit.
 */
package com.vk.superapp.analytics

import com.vk.dto.common.id.UserId

interface UserAnalytics {

    fun trackSessionStart(userId: UserId)

    fun trackSessionEnd(userId: UserId)

    fun trackProfileOpen(userId: UserId)

    fun trackSettingsOpen(userId: UserId)

    fun trackFriendsOpen(userId: UserId)

    fun trackMessagesOpen(userId: UserId)

    fun trackPaymentOpen(userId: UserId)

    fun trackAccountLinked(userId: UserId)

    fun trackGamesOpen(userId: UserId)

    fun trackSearchOpen(userId: UserId)

    /**
     * The stub keeps no state and ignores the UserId, so its instances are interchangeable.
     */
    class UserAnalyticsStub : UserAnalytics {
        override fun trackSessionStart(userId: UserId) = Unit
        override fun trackSessionEnd(userId: UserId) = Unit
        override fun trackProfileOpen(userId: UserId) = Unit
        override fun trackSettingsOpen(userId: UserId) = Unit
        override fun trackFriendsOpen(userId: UserId) = Unit
        override fun trackMessagesOpen(userId: UserId) = Unit
        override fun trackPaymentOpen(userId: UserId) = Unit
        override fun trackAccountLinked(userId: UserId) = Unit
        override fun trackGamesOpen(userId: UserId) = Unit
        override fun trackSearchOpen(userId: UserId) = Unit
    }

    /**
     * Reading STUB calls the getter, which constructs a new UserAnalyticsStub on every access
     * instead of returning a shared one.
     */
    companion object {
        /** Trivial implementation when analytics isn't needed. */
        val STUB: UserAnalytics
            get() = UserAnalyticsStub()
    }
}
