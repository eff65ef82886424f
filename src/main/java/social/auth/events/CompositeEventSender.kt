package social.auth.events

/** Sends each event to every one of [senders], in their order. */
class CompositeEventSender(private vararg val senders: EventSender) : EventSender() {

    override fun dispatch(eventName: String, params: Map<String, String>?) {
        senders.forEach { it.dispatch(eventName, params) }
    }
}
