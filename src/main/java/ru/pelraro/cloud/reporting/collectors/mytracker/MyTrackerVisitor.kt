package ru.pelraro.cloud.reporting.collectors.mytracker

import android.content.Intent
import ru.pelraro.cloud.reporting.packets.ReportVisitor

/**
 * Adds the fields only MyTracker needs to the general report visitor. Packets call these to
 * describe themselves.
 */
interface MyTrackerVisitor : ReportVisitor {
    fun disableCache()
    fun setPurchaseResponseCode(value: Int)
    fun setUserId(value: String)
    fun setType(value: EventType)
    fun setPurchases(value: List<Any>?)
    fun setVkConnectId(value: String?)
    fun setAccountId(value: String?)
    fun markIgnored()
    fun setIntent(value: Intent)

    /** Sends the packet to MyTracker as a general event. */
    fun track() = setType(EventType.GENERAL)

    /**
     * Sends an auth-forbidden packet to MyTracker as a general event, as [track] does; the
     * packet's event name carries the auth-forbidden mark.
     */
    fun markAuthForbidden() = track()

    /**
     * Selects which AnalyticsTracker call the collector makes for a packet.
     */
    enum class EventType(private val typeName: String) {
        GENERAL("general"),
        LOGIN("login"),
        TRACK_REGISTRATION("track_registration"),
        PURCHASE_UPDATED("purchase_updated"),
        HANDLE_DEEPLINK("handle_deeplink"),
    }
}
