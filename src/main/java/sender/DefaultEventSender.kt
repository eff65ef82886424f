package sender

import android.util.Log
import social.auth.events.EventSender

/**
 * Event sender the stat settings use when none is given: each batch is only written to the log.
 */
class DefaultEventSender(private val product: String = "") : EventSender() {

    override fun dispatch(eventName: String, params: Map<String, String>?) {
        Log.d("StatEvents", "$product $eventName $params")
    }
}
