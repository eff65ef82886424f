/*
 * Keeps one EventsCreator per Class key, pre-filled with thirteen built-in creators. register adds
 * a creator or replaces the one under an existing key, and returns the registry so calls can be
 * chained. getCreators hands out a snapshot list of all creators currently held.
 */
package metrics2

import app.metrics.events.AnrEventsCreator
import app.metrics.events.AppDataSizeEventsCreator
import app.metrics.events.AppSizeEventsCreator
import app.metrics.events.AppStandbyBucketEventsCreator
import app.metrics.events.BatteryEventsCreator
import app.metrics.events.ResourceCostEventsCreator
import app.metrics.events.SessionEventsCreator
import app.metrics.events.SessionStartEventFactory
import app.metrics.events.SpeedEventsCreator
import app.metrics.events.StartupTimeEventFactory
import app.metrics.events.TaggedTrafficEventFactory
import app.metrics.events.TrafficSummaryEventFactory
import app.metrics.events.UserErrorEventFactory

class EventsCreatorRegistry {

    /**
     * mutableMapOf keeps insertion order, so creators are listed in this order. A replaced creator
     * keeps its original slot, and newly registered ones go at the end.
     */
    private val creators = mutableMapOf<Class<*>, EventsCreator>(
            SessionStartEventFactory::class.java to SessionStartEventFactory(),
        AnrEventsCreator::class.java to AnrEventsCreator(),
        SessionEventsCreator::class.java to SessionEventsCreator(),
        StartupTimeEventFactory::class.java to StartupTimeEventFactory(),
        AppSizeEventsCreator::class.java to AppSizeEventsCreator(),
        AppDataSizeEventsCreator::class.java to AppDataSizeEventsCreator(),
        TrafficSummaryEventFactory::class.java to TrafficSummaryEventFactory(),
        TaggedTrafficEventFactory::class.java to TaggedTrafficEventFactory(),
        SpeedEventsCreator::class.java to SpeedEventsCreator(),
        UserErrorEventFactory::class.java to UserErrorEventFactory(),
        BatteryEventsCreator::class.java to BatteryEventsCreator(),
        ResourceCostEventsCreator::class.java to ResourceCostEventsCreator(),
        AppStandbyBucketEventsCreator::class.java to AppStandbyBucketEventsCreator()
    )

    /**
     * The key is not checked against the creator's type, so any Class works as a key, and reusing
     * a key overwrites silently.
     */
    fun <T : EventsCreator> register(clazz: Class<*>, eventsCreator: T) : EventsCreatorRegistry {
        creators[clazz] = eventsCreator
        return this
    }

    /**
     * The returned list is a copy, so later registrations do not change lists that were already
     * handed out.
     */
    fun getCreators() = creators.values.toList()
}
