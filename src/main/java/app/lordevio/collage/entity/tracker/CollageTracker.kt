/*
 * Builds analytics events for collage background taps and applies and forwards them to a private
 * sink. The default sink discards every event.
 */
package app.lordevio.collage.entity.tracker

import app.lordevio.collage.entity.CollageOption

import java.util.Locale

object CollageTracker {

    private var sink: EventTracker = object : EventTracker {
        override fun trackEvent(name: String, eventParams: Map<String, String?>?) {
        }
    }

    private fun send(name: String, eventParams: Map<String, String>) {
        sink.trackEvent(name, eventParams)
    }

    fun trackBackgroundApply(option: CollageOption) {
        send(
            "collage_background_apply",
            mapOf("type" to option.name.lowercase(Locale.ENGLISH).replace('_', ' ', true))
        )
    }

    fun trackBackgroundTap(option: CollageOption) {
        send(
            "collage_background_tap",
            mapOf("type" to option.name.lowercase(Locale.ENGLISH).replace('_', ' ', true))
        )
    }

    interface EventTracker {
        /**
         * Track an event
         *
         * @param name Event name
         * @param eventParams Map of parameter names and values
         */
        fun trackEvent(name: String, eventParams: Map<String, String?>?)
    }

}
