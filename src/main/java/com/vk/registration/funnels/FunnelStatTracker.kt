package com.vk.registration.funnels

import android.content.Context
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import sak.stat.RegistrationEvent

/**
 * Sends the sign-in and sign-up funnel: screens shown and left, taps and errors, each as a
 * registration event on the screen the user is on.
 */
object FunnelStatTracker {

    @JvmStatic
    val instance: FunnelStatTracker get() = this

    private var appContext: Context? = null
    private val screenStack = RegistrationFunnelScreenStack()
    private val screenFields = HashMap<EventScreen, List<RegistrationFieldItem>>()
    private val filters = HashMap<EventScreen, (List<RegistrationFieldItem>) -> List<RegistrationFieldItem>>()
    /** The sign-in session the current screens belong to. */
    var sid: String? = null
        private set
    private var userId: Long? = null

    fun init(context: Context, screen: EventScreen?) {
        appContext = context.applicationContext
        screenStack.pushScreen(screen)
    }

    fun reset() {
        screenStack.clear()
        screenFields.clear()
        sid = null
    }

    fun setSid(sid: String?) {
        this.sid = sid
    }

    fun trackUser(userId: Long?) {
        this.userId = userId
    }

    /** Fields sent with every later event of [screen]. */
    fun setScreenFields(screen: EventScreen, options: List<RegistrationFieldItem>) {
        screenFields[screen] = options.toList()
    }

    fun setFields(screen: EventScreen, fields: List<RegistrationFieldItem>) = setScreenFields(screen, fields)

    /** Rewrites the fields of [screen]'s events before they are sent. */
    fun registerFilter(screen: EventScreen, filter: (List<RegistrationFieldItem>) -> List<RegistrationFieldItem>) {
        filters[screen] = filter
    }

    fun currentScreen(): EventScreen? = screenStack.getCurrentScreen()

    fun previousScreen(): EventScreen? = screenStack.getPreviousScreen()

    /** A new screen is shown: it goes on the stack and a screen event is sent. */
    fun trackScreen(screen: EventScreen?, fields: List<RegistrationFieldItem>? = null) {
        if (screen == null) return
        screenStack.pushScreen(screen)
        send(screen, EventType.SCREEN_PROCEED, fields)
    }

    fun trackScreen(eventScreen: EventScreen, userId: Long) {
        trackUser(userId)
        trackScreen(eventScreen)
    }

    fun trackScreenWithFields(screen: EventScreen, fields: List<RegistrationFieldItem>?) = trackScreen(screen, fields)

    fun trackScreenFields(screen: EventScreen?, items: List<RegistrationFieldItem>?) = trackScreen(screen, items)

    fun trackFields(screen: EventScreen, fields: List<RegistrationFieldItem>?) = trackScreen(screen, fields)

    fun trackFieldsChanged(eventScreen: EventScreen, fields: List<RegistrationFieldItem>?) {
        send(eventScreen, EventType.SCREEN_PROCEED, fields)
    }

    fun trackScreenOpened(screen: EventScreen, options: List<RegistrationFieldItem>? = null) = trackScreen(screen, options)

    fun trackAlertShown(screen: EventScreen) = trackScreen(screen)

    fun trackScreenStop(screen: EventScreen?, fields: List<RegistrationFieldItem>?) {
        if (screen != null && screen == screenStack.getCurrentScreen()) {
            send(screen, EventType.SCREEN_PROCEED, fields)
        }
    }

    /** The user left [screen] without going on: back to the screen under it. */
    fun trackScreenClosed(screen: EventScreen?, fields: List<RegistrationFieldItem>?) {
        if (screen == null) return
        send(screen, EventType.SCREEN_PROCEED, fields)
        screenStack.getPreviousScreen()?.let { screenStack.resetToOrReplaceLast(it) }
    }

    fun trackScreenTransition(
        fromScreen: EventScreen?,
        toScreen: EventScreen,
        fields: List<RegistrationFieldItem>? = null,
    ) {
        fromScreen?.let { screenStack.pushScreen(it) }
        trackScreen(toScreen, fields)
    }

    /** A sheet is shown; returns the screen that was current before it, to go back to on hide. */
    fun trackScreenShown(
        previous: EventScreen?,
        screen: EventScreen,
        fields: List<RegistrationFieldItem>?,
    ): EventScreen? {
        val before = previous ?: screenStack.getCurrentScreen()
        trackScreen(screen, fields)
        return before
    }

    fun trackScreenHidden(screen: EventScreen, previous: EventScreen?, fields: List<RegistrationFieldItem>?) {
        send(screen, EventType.SCREEN_PROCEED, fields)
        previous?.let { screenStack.resetToOrReplaceLast(it) }
    }

    fun trackDismissByButton(screen: EventScreen, previous: EventScreen?, fields: List<RegistrationFieldItem>?) {
        send(screen, EventType.CONTINUE_TAP, fields)
        previous?.let { screenStack.resetToOrReplaceLast(it) }
    }

    fun trackEvent(type: EventType?, items: List<RegistrationFieldItem>?) {
        send(screenStack.getCurrentScreen() ?: EventScreen.NOWHERE, type ?: return, items)
    }

    fun trackEvent(
        eventType: EventType,
        options: List<RegistrationFieldItem>? = null,
        screen: EventScreen? = null,
        userId: Long? = null,
        uiStatTrackerElement: String? = null,
    ) {
        userId?.let { trackUser(it) }
        val fields = if (uiStatTrackerElement != null) {
            options.orEmpty() + RegistrationFieldItem(RegistrationFieldItem.Name.SOURCE, "", "", uiStatTrackerElement)
        } else {
            options
        }
        send(screen ?: screenStack.getCurrentScreen() ?: EventScreen.NOWHERE, eventType, fields)
    }

    fun track(screen: EventScreen?, fields: List<RegistrationFieldItem>? = null) = trackScreen(screen, fields)

    fun track(type: EventType?, fields: List<RegistrationFieldItem>? = null) = trackEvent(type, fields)

    fun trackSilentToken(token: String, uuid: String, eventType: EventType) = onSilentTokenProvided(token, uuid, eventType)

    fun onSilentTokenProvided(token: String?, uuid: String?, eventType: EventType) {
        // The token itself stays on the device: only the fact that one came.
        trackEvent(eventType)
    }

    fun trackSilentProviders(count: Int) {
        trackEvent(
            EventType.AUTH_SILENT,
            listOf(RegistrationFieldItem(RegistrationFieldItem.Name.ACCOUNTS_CNT, "", "", count.toString())),
        )
    }

    private fun send(screen: EventScreen, type: EventType, fields: List<RegistrationFieldItem>?) {
        var all = screenFields[screen].orEmpty() + fields.orEmpty()
        filters[screen]?.let { all = it(all) }
        RegistrationEvent(screen, TypeRegistrationItem(type, all.ifEmpty { null })).send()
    }
}
