package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType

/** The registration steps, taps and API errors, sent through [FunnelStatTracker]. */
object RegistrationFunnelsTracker {

    fun trackScreen(screen: EventScreen) = FunnelStatTracker.trackScreen(screen)

    /** A step of the flow was entered: the screen goes on the funnel's stack. */
    fun trackStep(screen: EventScreen, fields: List<RegistrationFieldItem>?) = FunnelStatTracker.trackScreen(screen, fields)

    /** A tap on [screen] that does not leave it. */
    fun trackEvent(screen: EventScreen, fields: List<RegistrationFieldItem>?) =
        FunnelStatTracker.trackEvent(EventType.SCREEN_PROCEED, fields, screen)

    fun trackFieldsEvent(screen: EventScreen, type: EventType?, fields: List<RegistrationFieldItem>?) {
        RegistrationFunnel.trackRegistrationFields(fields)
        FunnelStatTracker.trackEvent(type ?: EventType.SCREEN_PROCEED, fields, screen)
    }

    fun trackError(code: Int) = FunnelStatTracker.trackEvent(
        EventType.COMMON_SERVER_ERROR,
        listOf(RegistrationFieldItem(RegistrationFieldItem.Name.ERROR_DESCRIPTION, "", "", code.toString())),
    )

    fun onSilentTokenProvided(token: String?, uuid: String?, eventType: EventType) =
        FunnelStatTracker.onSilentTokenProvided(token, uuid, eventType)
}
