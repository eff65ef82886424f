/*
 * Defines the analytics contract for multi-account events. General events go through sendAnalytics
 * as AnalyticsData, and registration events go through sendRegistrationData. getSentValue exposes
 * a SentValue, and STUB supplies a no-op implementation.
 */
package com.vk.superapp.multiaccount.api

import app.session2.SessionsHolder
import com.vk.dto.common.id.UserId
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeMultiaccountsItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

interface MultiAccountAnalytics {
    fun getSentValue(): SentValue

    fun sendAnalytics(analyticsData: AnalyticsData)

    fun sendRegistrationData(sendData: SendRegistrationData)

    /**
     * Marker type accepted by sendAnalytics; SendData implements it here.
     */
    interface AnalyticsData

    /**
     * from and masterUserId default to null, so callers that lack an entry point or master account
     * can omit them.
     */
    data class SendData(
        val eventType: TypeMultiaccountsItem.EventType,
        val eventScreen: EventScreen,
        val currentUserId: UserId,
        val prevUserId: UserId,
        val currentAccountsNum: Int,
        val authorizedSessions: List<SessionsHolder.AuthorizedSession>,
        val mustInitialized: Boolean,
        val from: MultiAccountEntryPoint? = null,
        val masterUserId: UserId? = null,
        ) : AnalyticsData

    data class SendRegistrationData(
        val screenSend: EventScreen?,
        val registrationEventType: TypeRegistrationItem.EventType,
        val userId: UserId?,
        val fields: List<RegistrationFieldItem>,
        val flowSource: String? = null
        ) {
            /**
             * Wraps a single optional field into the list form: null gives an empty list, and a
             * value gives a one-element list.
             */
            constructor(
                screenSend: EventScreen?,
                eventType: TypeRegistrationItem.EventType,
                userId: UserId?,
                registrationField: RegistrationFieldItem?,
                flowSource: String? = null
            ) : this(screenSend = screenSend, registrationEventType = eventType, userId = userId, fields = registrationField?.let(::listOf)
                .orEmpty(), flowSource = flowSource)
        }

    companion object {
        /**
         * Discards every event, and getSentValue always returns SentValue.STUB.
         */
        val STUB: MultiAccountAnalytics = object : MultiAccountAnalytics {
            private val sentValue = SentValue.STUB

            override fun getSentValue(): SentValue = sentValue
            override fun sendAnalytics(analyticsData: AnalyticsData) = Unit
            override fun sendRegistrationData(sendData: SendRegistrationData) = Unit
        }
    }
}
