/*
 * Sends one analytics packet per splash-screen alert route and builds the event name from the
 * route's screen key. Every route adds its name and place. Source routes also add the source when
 * it is not null, and button routes add the button name. The radar visitor is also given a fixed
 * type and the screen key as its ids.
 */
package ru.pelraro.cloud.ui.splash

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.splash.ScreenRoute.ButtonScreenRoute
import ru.pelraro.cloud.ui.splash.ScreenRoute.SourceScreenRoute

object SplashAlertReporter {
    fun reportSplashAlert(event: ScreenRoute) {
        // For example, a screen key of "promo" gives event_splashscreen_alert_promo.
        val name = "event_splashscreen_alert_${event.screenKey}"
        val params = buildMap {
            put("name", event.screenName)
            put("place", event.place)
            when (event) {
                is SourceScreenRoute -> {
                    event.source?.let { put("source", it) }
                }
                else -> Unit
            }
            when (event) {
                is ButtonScreenRoute -> {
                    put("name_button", event.buttonName)
                }
                else -> Unit
            }
        }
        reportPacket(namedWithParams(name, params)
            .specify(RadarVisitor::class) { specifySplashAlert(event, this) }
        )
    }

    private fun specifySplashAlert(event: ScreenRoute, specify: RadarVisitor) {
        specify.setType("splashscreen_alert")
        specify.setIds(event.screenKey)
    }
}
