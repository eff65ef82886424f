/*
 * Declares five account lifecycle tracking calls keyed by UserId, and a stub whose implementations
 * all do nothing.
 */
package com.vk.superapp.analytics

import com.vk.dto.common.id.UserId

interface UserSessionAnalytics {

    fun trackLoginAttempt(userId: UserId)

    fun trackLogout(userId: UserId)

    fun trackRegistration(userId: UserId)

    fun trackPasswordReset(userId: UserId)

    fun trackAccountDeleted(userId: UserId)

    /** NoOp implementation when analytics isn't needed. */
    class UserSessionAnalyticsStub : UserSessionAnalytics {
        override fun trackLoginAttempt(userId: UserId) = Unit
        override fun trackLogout(userId: UserId) = Unit
        override fun trackRegistration(userId: UserId) = Unit
        override fun trackPasswordReset(userId: UserId) = Unit
        override fun trackAccountDeleted(userId: UserId) = Unit
    }

    /**
     * Every access to STUB creates another UserSessionAnalyticsStub, since it is a computed
     * property with no backing field.
     */
    companion object {
        /** Trivial implementation when analytics isn't needed. */
        val STUB: UserSessionAnalytics
            get() = UserSessionAnalyticsStub()
    }
}
