/*
 * Turns stat events into EventData for the "SAK" platform. Only a SakStatEvent is converted.
 * createData builds a scheme event from ids taken from the EventState, writes the new event's id
 * and timestamp back into that state, and serializes the event to JSON with a lazily built Gson.
 * Any other event type, or any exception along the way, yields EventData with an empty string.
 */
package stats.sak

import app.stat.StatEvent
import app.stat.pipeline.EventData
import app.stat.pipeline.EventGenerator
import app.stat.pipeline.EventState
import app.stat.pipeline.Platform
import app.stat.sak.SakStatEvent
import com.google.gson.Gson
import com.vk.stat.sak.scheme.SchemeGsonProvider
import com.vk.stat.sak.scheme.SchemeStatSak

class SakEventFactory : EventGenerator {

    /**
     * Built on the first serialization, so non-SAK events never create it.
     */
    private val gson: Gson by lazy {
        buildGson()
    }

    override fun generate(
        currentTimeMs: Long,
        event: StatEvent,
        state: EventState
    ): EventData {
        // runCatching catches every Throwable, including those from state calls, so generate never
        // throws to the pipeline.
        return runCatching {
            when (event) {
                is SakStatEvent -> createData(currentTimeMs, event, state)
                else -> EventData("", Platform("SAK"))
            }
        }.getOrElse {
            it.printStackTrace()
            EventData("", Platform("SAK"))
        }
    }

    /**
     * Named arguments are evaluated in the order written. So nextId runs before the current and
     * navigation ids are read.
     */
    private fun createData(
        time: Long,
        event: SakStatEvent,
        state: EventState,
    ) = SchemeStatSak.EventProductMain.create(
        refEventId = state.nextId(),
        timeUnixMs = (time * 1000).toString(),
        refScreen = event.screen,
        currentScreenId = state.getCurrentId(),
        prevScreenId = state.getNavId(),
        event = event.event
    ).let {
        // Reached only if create succeeded; the state gets the created event's own id and
        // timestamp.
        state.updateState(EventState.EventRef(it.id, it.timestamp))
        EventData(gson.toJson(it), Platform("SAK"))
    }

    private fun buildGson(): Gson {
        return SchemeGsonProvider.createGson()
    }

    companion object {

    }
}
