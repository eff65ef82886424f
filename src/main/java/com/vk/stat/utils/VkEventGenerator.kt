/*
 * Turns Stat events into serialized SchemeStat main events, choosing the builder by event kind.
 * Navigation events with a TypeNavgo type, other navigation events, custom events and benchmark
 * events each build one main event. Each main event takes its id from the shared
 * BaseObjectFragment state and then passes its id and timestamp back through update. Network
 * benchmark types go through a ConfigItem kept for each type, which may yield no events or
 * several. Unknown kinds and any failure produce an empty payload with a ConfigItemCard for the
 * platform.
 */
package com.vk.stat.utils

import com.vk.stat.scheme.EventSerializer
import com.vk.stat.scheme.MobileOfficialAppsCoreSelbeVan.EventScreen
import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain
import com.vk.stat.scheme.SchemeStat.EventCustomMain
import com.vk.stat.scheme.SchemeStat.EventProductMain
import com.vk.stat.scheme.SchemeStat.TypeNavgo
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon
import com.vk.stat.scheme.SchemeStat.TypeNetworkImagesItem

/**
 * Объект [VkEventGenerator] используется для генерации SchemeStat событий по данным Stat событиям
 */
class VkEventGenerator(
    private val platform: String = "VK",
    private val techInfoProviderFactory: (() -> Tech.TechInfo)? = null
) : EventGenerator {

    /**
     * One ConfigItem for each network benchmark type. Both are kept across generate calls, and
     * benchmarkEvent picks one by the event's type.
     */
    private val commonNetworkBuilder = ConfigItem<TypeNetworkCommon>()
    private val imagesNetworkBuilder = ConfigItem<TypeNetworkImagesItem>()

    /**
     * The factory is invoked at most once, on first use in navigationEvent. Without a factory,
     * tech stays null.
     */
    private val techInfo by lazy { techInfoProviderFactory?.invoke() }

    /**
     * Any Throwable thrown while building is only printed and then turned into the same empty
     * result as an unknown event kind.
     */
    override fun generate(currentTimeMs: Long, event: Event.Event2, state: BaseObjectFragment): EventResult {
        return try {
            when (event) {
                is Event.NavigationEvent -> when (event.type()) {
                    is TypeNavgo -> navigationEvent(
                        currentTimeMs,
                        event.screen(),
                        event.type() as TypeNavgo,
                        state
                    )
                    else -> productEvent(currentTimeMs, event, state)
                }
                is Event.CustomEvent -> customEvent(currentTimeMs, event, state)
                is Event.BenchmarkEvent -> benchmarkEvent(currentTimeMs, event, state)
                else -> EventResult("", ConfigItemCard(platform))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return EventResult("", ConfigItemCard(platform))
        }
    }

    private fun productEvent(
        currentTimeMs: Long,
        event: Event.NavigationEvent,
        state: BaseObjectFragment
    ): EventResult {
        // The timestamp is milliseconds times 1000 as a string, so 1500 ms becomes "1500000".
        val mainEvent = EventProductMain.create(
            state.eventId(),
            (currentTimeMs * 1000).toString(),
            event.screen(),
            state.previousEvent(),
            state.previousNavigationEvent(),
            event.type()
        )

        // Called without the second argument that navigationEvent passes as true.
        state.update(BaseObjectFragment.Args(mainEvent.id(), mainEvent.timestamp()))

        return EventResult(
            EventSerializer.serialize(mainEvent),
            ConfigItemCard(platform)
        )
    }

    private fun benchmarkEvent(
        currentTimeMs: Long,
        event: Event.BenchmarkEvent,
        state: BaseObjectFragment
    ): EventResult {
        // Network benchmarks are routed through a buffering config item; other benchmarks are
        // serialized immediately and update state.
        return when (event.type()) {
            is TypeNetworkCommon -> networkEvents(
                currentTimeMs,
                event.type() as TypeNetworkCommon,
                state,
                commonNetworkBuilder
            )
            is TypeNetworkImagesItem -> networkEvents(
                currentTimeMs,
                event.type() as TypeNetworkImagesItem,
                state,
                imagesNetworkBuilder
            )
            else -> {
                val mainEvent = EventBenchmarkMain.create(
                    state.eventId(),
                    (currentTimeMs * 1000).toString(),
                    event.type()
                )
                state.update(BaseObjectFragment.Args(mainEvent.id(), mainEvent.timestamp()))

                EventResult(
                    EventSerializer.serialize(mainEvent),
                    ConfigItemCard(platform)
                )
            }
        }
    }

    private fun customEvent(
        currentTimeMs: Long,
        event: Event.CustomEvent,
        state: BaseObjectFragment
    ): EventResult {
        // A copy of the item is embedded rather than the caller's own instance.
        val item = event.item().copy()

        val mainEvent = EventCustomMain.create(state.eventId(), (currentTimeMs * 1000).toString(), item)
        state.update(BaseObjectFragment.Args(mainEvent.id(), mainEvent.timestamp()))

        return EventResult(
            EventSerializer.serialize(mainEvent),
            ConfigItemCard(platform)
        )
    }

    private fun navigationEvent(
        currentTimeMs: Long,
        screen: EventScreen,
        navgo: TypeNavgo,
        state: BaseObjectFragment
    ): EventResult {
        // Only sourceScreen, from state, and tech, from the lazy tech info, are replaced. Every
        // other navgo field is kept as given.
        val navgoInfo = navgo.copy(
            sourceScreen = state.sourceScreen(),
            tech = techInfo?.info()
        )

        val mainEvent = EventProductMain.create(
            state.eventId(),
            (currentTimeMs * 1000).toString(),
            screen,
            state.previousEvent(),
            state.previousNavigationEvent(),
            navgoInfo
        )

        // The true flag marks this update as coming from a navigation event, unlike the updates
        // made for the other event kinds.
        state.update(BaseObjectFragment.Args(mainEvent.id(), mainEvent.timestamp()), true)

        return EventResult(
            EventSerializer.serialize(mainEvent),
            ConfigItemCard(platform)
        )
    }

    private fun <T : EventBenchmarkMain.Type> networkEvents(
        currentTimeMs: Long,
        event: T,
        state: BaseObjectFragment,
        configItem: ConfigItem<T>
    ): EventResult {
        // A null result means nothing is ready to emit, which leads to the empty payload below.
        val libEvents = configItem.process(currentTimeMs, event)

        return libEvents?.let {
            val vkEvents = mutableListOf<String>()
            // Each returned event uses its own timeMs rather than currentTimeMs, and state is
            // updated after each one in list order.
            libEvents.forEach { libEvent ->
                val mainEvent = EventBenchmarkMain.create(
                    state.eventId(),
                    (libEvent.timeMs() * 1000).toString(),
                    libEvent.event() as EventBenchmarkMain.Type
                )

                vkEvents.add(EventSerializer.serialize(mainEvent))
                state.update(BaseObjectFragment.Args(mainEvent.id(), mainEvent.timestamp()))
            }

            // All serialized events are combined into one payload string. An empty list from
            // process still reaches this point.
            EventResult(
                EventSerializer.serializeAll(vkEvents),
                ConfigItemCard(platform)
            )
        } ?: EventResult("", ConfigItemCard(platform))
    }

    companion object
}
