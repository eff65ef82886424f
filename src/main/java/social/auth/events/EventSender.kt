/*
 * Subclasses implement dispatch, and send derives each event's full name and parameters first.
 */
package social.auth.events

abstract class EventSender {
    abstract fun dispatch(eventName: String, params: Map<String, String>?)

    fun send(event: SdkEvent) {
        val name = event.fullName
        // An empty map is dispatched as null.
        val params = event.parameters
            ?.takeIf { it.isNotEmpty() }
        dispatch(name, params)
    }
}
