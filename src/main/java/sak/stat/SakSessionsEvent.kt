/*
 * Builds a session stat event from the step, the config and a first-session flag stored in private
 * shared preferences. The event is important only for COMPLETE_SESSION.
 */
package sak.stat

import android.content.Context
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem

class SakSessionsEvent(context: Context, step: TypeSakSessionsEventItem.Step,  config: SuperappStatConfig, screenSource: EventScreen = EventScreen.NOWHERE) : StatEventBase() {
    init {
        val prefs = context.getSharedPreferences("sak_stat", Context.MODE_PRIVATE)

        // Defaults to true, so the first event built after install reports firstSession = true.
        val isFirstSession = prefs.getBoolean("sak_first_session", true)

        if (isFirstSession) {
            // Cleared at once with an asynchronous apply. Every later event reports false, even if
            // this event is never built into a record.
            prefs.edit().putBoolean("sak_first_session", false).apply()
        }

        val sakSessionsEventItem = TypeSakSessionsEventItem(
            step = step,
            sakVersion = config.sakVersion,
            pkg = config.packageName,
            appId = config.appId,
            firstSession = isFirstSession,
            vkUserId = config.userIdProvider(),
            deviceId = config.deviceId
        )
        setScreenAndAction(
            screen = screenSource,
            action  = TypeAction.create(sakSessionsEventItem)
        )

        // Set after the action, so START or any other step leaves the event unimportant.
        important(step == TypeSakSessionsEventItem.Step.COMPLETE_SESSION)
    }
}
