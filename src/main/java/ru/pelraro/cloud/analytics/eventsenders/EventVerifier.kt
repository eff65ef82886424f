/*
 * Records sent analytics events in a process-wide list and checks afterwards how often a given
 * event was sent. addEvent appends with a timestamp. verifyEventSending filters the whole history,
 * so events from earlier checks still count.
 */
package ru.pelraro.cloud.analytics.eventsenders

object EventVerifier {

    private val events = mutableListOf<Event>()

    fun addEvent(
        eventGroup: String,
        eventName: String,
        params: Map<String, String>
    ) {
        events.add(
            Event(
                group = eventGroup,
                name = eventName,
                params = params,
                sendTime = System.currentTimeMillis()
            )
        )
    }

    /**
     * Both checks use Kotlin assert, which only runs when JVM assertions are enabled. Otherwise
     * the call checks nothing.
     */
    fun verifyEventSending(
        eventGroup: String,
        eventName: String,
        params: Map<String, String> = emptyMap(),
        countOfSending: Int = 1
    ) {
        // Matches on group and name only. The params check comes second.
        val eventsByNameAndGroup = events
            .filter { it.group == eventGroup && it.name == eventName }
        assert(
            eventsByNameAndGroup.size == countOfSending,
            { "Event $eventGroup:$eventName was sent ${eventsByNameAndGroup.size} times instead $countOfSending." }
        )
        // Params must equal the expected map exactly. With countOfSending 1, one event with other
        // params makes this size 0 and fails, so every matching send needs the same params.
        val eventsByNameGroupAndParams = eventsByNameAndGroup.filter { it.params == params }
        assert(
            eventsByNameGroupAndParams.size == countOfSending,
            { "Event $eventGroup:$eventName was sent ${eventsByNameGroupAndParams.size} times instead $countOfSending, with params = $params." }
        )
    }

    data class Event(
        val group: String,
        val name: String,
        val params: Map<String, String>,
        val sendTime: Long
    )
}
