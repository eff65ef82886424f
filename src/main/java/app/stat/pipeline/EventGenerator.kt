/*
 * Contract for turning a statistics event plus the pipeline state into serialized event data.
 */
package app.stat.pipeline

import app.stat.StatEvent

public interface EventGenerator {
    public fun generate(currentTimeMs: Long, event: StatEvent, state: EventState): EventData
}
