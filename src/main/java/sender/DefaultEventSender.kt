package sender

import android.util.Log
import social.auth.events.EventSender

/**
 * Event sender the stat settings use when none is given: each batch is only written to the log.
 */
class DefaultEventSender : EventSender() {

    override fun dispatch(eventName: String, params: Map<String, String>?) {
        Log.d("StatEvents", "$eventName $params")
    }
}
