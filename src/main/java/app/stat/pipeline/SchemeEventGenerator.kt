/*
 * Converts statistics events into JSON strings of scheme events for one platform name. generate()
 * routes navigation events to fromNavgo, other product events to fromStat, dev-null events to
 * fromCustom and benchmarks to fromBenchmark. Network-common and image items go through per-type
 * batchers held as fields, so batching carries across calls on the same instance. Each created
 * event takes its id from EventState.nextId() and then writes itself back into the state, so later
 * events can point at the current and last navigation events. When a SequenceSource is given, each
 * event also gets a session UUID and sequence fields.
 */
package app.stat.pipeline

import app.stat.BenchmarkStatEvent
import app.stat.StatDevNullEvent
import app.stat.ProductStatEvent
import app.stat.StatEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreSelbeVan.EventScreen
import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain
import com.vk.stat.scheme.SchemeStat.EventCustomMain
import com.vk.stat.scheme.SchemeStat.EventProductMain
import com.vk.stat.scheme.SchemeStat.TypeAction
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeNavgo
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon
import com.vk.stat.scheme.SchemeStat.TypeNetworkImagesItem
import com.vk.stat.scheme.SchemeStat.TypeView
import com.vk.stat.scheme.StatJsonSerializer
import java.util.UUID

public class SchemeEventGenerator(
    private val platform: String = "VK",
    private val sequenceSource: SequenceSource? = null
) : EventGenerator {

    /**
     * Each batcher keeps its own buffer, so network-common and image items fill separate groups.
     */
    private val commonBatcher = EventBatcher<TypeNetworkCommon>()
    private val imagesBatcher = EventBatcher<TypeNetworkImagesItem>()

    private fun fromNavgo(
        currentTimeMs: Long,
        screen: EventScreen,
        navgo: TypeNavgo,
        state: EventState
    ): EventData {

        // prev_ref links this navigation to the previous navigation's timestamp. With no earlier
        // navigation, it is an empty string.
        val event = navgo.copy(
            prev_ref = state.getNavTimestamp()
        )

        // Arguments are evaluated in the order written, and nextId() does not change the state.
        // With current id 41 and navigation id 30, the event gets event_id 42, ref_id 41 and
        // ref_nav_id 30. event_ref is the time in microseconds, so 1500 ms gives "1500000".
        val schemeEvent = if (sequenceSource == null) {
            EventProductMain.create(
                event = event,
                event_id = state.nextId(),
                event_ref = (1000 * currentTimeMs).toString(),
                screen = screen,
                ref_id = state.getCurrentId(),
                ref_nav_id = state.getNavId(),
            )
        } else {
            // One sequence is fetched per event, and the session is a new random UUID for every
            // event. Navigation is always attributed to the app actor.
            val sequence = sequenceSource.getSequence()
            EventProductMain.create(
                event = event,
                event_id = state.nextId(),
                event_ref = (1000 * currentTimeMs).toString(),
                screen = screen,
                ref_id = state.getCurrentId(),
                ref_nav_id = state.getNavId(),
                session = UUID.randomUUID().toString(),
                sequence_actor = EventProductMain.Actor.APP,
                sequence_id = sequence.getId(),
                sequence_value = sequence.getNextValue(),
            )
        }
        // The navigation flag makes this event both the current state and the navigation state.
        // The following events report it as ref_nav_id, and the next navigation uses its timestamp
        // as prev_ref.
        state.update(EventState.State(schemeEvent.id, schemeEvent.timestamp), true)
        return EventData(
            data = StatJsonSerializer.toJsonString(schemeEvent),
            platform = Platform(platform)
        )
    }

    private fun <T : EventBenchmarkMain.BenchmarkEvent> batchBenchmark(
        currentTimeMs: Long,
        event: T,
        state: EventState,
        batcher: EventBatcher<T>
    ): EventData {
        // Null means the group is not full yet. The event waits in the batcher and the state is
        // left untouched.
        val batchedEvents = batcher.batch(currentTimeMs, event)
        if (batchedEvents == null) {
            return EventData(
                data = "",
                platform = Platform(platform)
            )
        } else {
            val json = arrayListOf<String>()
            for (batchedEvent in batchedEvents) {
                // Each batched event keeps the time it was queued, converted to microseconds, not
                // the time the group was flushed.
                val eventRef = (batchedEvent.timestampMs * 1000).toString()
                val schemeEvent =
                    EventBenchmarkMain.create(state.nextId(), eventRef, batchedEvent.event)
                json.add(StatJsonSerializer.toJsonString(schemeEvent))
                state.update(EventState.State(schemeEvent.id, schemeEvent.timestamp))
            }

            // The individually serialized events are merged into one data string for the whole
            // group.
            return EventData(
                data = StatJsonSerializer.mergeJsonEvents(json),
                platform = Platform(platform)
            )
        }
    }

    private fun fromStat(
        currentTimeMs: Long,
        event: ProductStatEvent,
        state: EventState
    ): EventData {
        // Follows the same id and reference rules as navigation events, but the screen comes from
        // the event itself and the navigation state is not replaced.
        val schemeEvent = if (sequenceSource == null) {
            EventProductMain.create(
                event = event.getEvent(),
                event_id = state.nextId(),
                event_ref = (1000 * currentTimeMs).toString(),
                screen = event.getScreen(),
                ref_id = state.getCurrentId(),
                ref_nav_id = state.getNavId(),
            )
        } else {
            // Clicks are attributed to the user actor. Navigation, action, view and any other
            // event type are attributed to the app actor.
            val sequence = sequenceSource.getSequence()
            EventProductMain.create(
                event = event.getEvent(),
                event_id = state.nextId(),
                event_ref = (1000 * currentTimeMs).toString(),
                screen = event.getScreen(),
                ref_id = state.getCurrentId(),
                ref_nav_id = state.getNavId(),
                session = UUID.randomUUID().toString(),
                sequence_actor = when (event.getEvent()) {
                    is TypeNavgo, is TypeAction, is TypeView -> EventProductMain.Actor.APP
                    is TypeClick -> EventProductMain.Actor.USER
                    else -> EventProductMain.Actor.APP
                },
                sequence_id = sequence.getId(),
                sequence_value = sequence.getNextValue(),
            )
        }
        // Without the navigation flag, only the current state moves, so the last navigation stays
        // the reference for later events.
        state.update(EventState.State(schemeEvent.id, schemeEvent.timestamp))
        return EventData(
            data = StatJsonSerializer.toJsonString(schemeEvent),
            platform = Platform(platform)
        )
    }

    private fun fromBenchmark(
        currentTimeMs: Long,
        event: BenchmarkStatEvent,
        state: EventState
    ): EventData {
        // getEvent() is a call, so its result is not smart-cast by the is checks and must be cast
        // again in each branch.
        return when (event.getEvent()) {
            is TypeNetworkCommon ->
                batchBenchmark(
                    currentTimeMs = currentTimeMs,
                    event = event.getEvent() as TypeNetworkCommon,
                    state = state,
                    batcher = commonBatcher
                )
            is TypeNetworkImagesItem ->
                batchBenchmark(
                    currentTimeMs = currentTimeMs,
                    event = event.getEvent() as TypeNetworkImagesItem,
                    state = state,
                    batcher = imagesBatcher
                )
            else -> {
                // Unbatched benchmarks take a new id and update the state without the navigation
                // flag.
                val schemeEvent = EventBenchmarkMain.create(
                    event_id = state.nextId(),
                    event_ref = (1000 * currentTimeMs).toString(),
                    event = event.getEvent()
                )
                state.update(EventState.State(schemeEvent.id, schemeEvent.timestamp))
                EventData(
                    data = StatJsonSerializer.toJsonString(schemeEvent),
                    platform = Platform(platform)
                )
            }
        }
    }

    private fun fromCustom(
        currentTimeMs: Long,
        event: StatDevNullEvent,
        state: EventState
    ): EventData {
        val reducedEvent = event.getEvent().copy()
        // Custom events carry no screen, ref_id or ref_nav_id, and with a sequence source their
        // actor is always the app.
        val schemeEvent = if (sequenceSource == null) {
            EventCustomMain.create(
                event = reducedEvent,
                event_id = state.nextId(),
                event_ref = (1000 * currentTimeMs).toString(),
            )
        } else {
            val sequence = sequenceSource.getSequence()
            EventCustomMain.create(
                event = reducedEvent,
                event_id = state.nextId(),
                event_ref = (1000 * currentTimeMs).toString(),
                session = UUID.randomUUID().toString(),
                sequence_actor = EventCustomMain.Actor.APP,
                sequence_id = sequence.getId(),
                sequence_value = sequence.getNextValue(),
            )
        }
        // Custom events also advance the current state, so the next product event refers back to
        // them through ref_id.
        state.update(EventState.State(schemeEvent.id, schemeEvent.timestamp))
        return EventData(
            data = StatJsonSerializer.toJsonString(schemeEvent),
            platform = Platform(platform)
        )
    }

    override fun generate(currentTimeMs: Long, event: StatEvent, state: EventState): EventData {
        try {
            // Navigation is recognised from the wrapped event, not the wrapper type: a
            // ProductStatEvent holding a TypeNavgo goes to fromNavgo.
            return when (event) {
                is ProductStatEvent -> {
                    val actual = event.getEvent()
                    if (actual is TypeNavgo) {
                        fromNavgo(currentTimeMs, event.getScreen(), actual, state)
                    } else {
                        fromStat(currentTimeMs, event, state)
                    }
                }
                is StatDevNullEvent -> {
                    fromCustom(currentTimeMs, event, state)
                }
                is BenchmarkStatEvent -> {
                    fromBenchmark(currentTimeMs, event, state)
                }
                else -> {
                    // Unsupported event types produce empty data and leave the state unchanged.
                    EventData(
                        data = "",
                        platform = Platform(platform)
                    )
                }
            }
        } catch (t: Throwable) {
            // Any failure is printed and turned into empty data, the same result as an unsupported
            // event. State updates made before the failure are not undone.
            t.printStackTrace()
            return EventData(
                data = "",
                platform = Platform(platform)
            )
        }
    }

    companion object SchemeGeneratorDefaults {

    }
}
