/*
 * Asks each generator in order and returns the first result with non-empty data. Generators after
 * that one are not called.
 */
package app.stat.pipeline

import app.stat.StatEvent

public class GeneratorChain(private vararg val generators: EventGenerator) : EventGenerator {

    override fun generate(currentTimeMs: Long, event: StatEvent, state: EventState): EventData {
        for (generator in generators) {
            val eventData = generator.generate(currentTimeMs, event, state)
            if (eventData.data.isNotEmpty()) {
                return eventData
            }
        }
        // When every generator returns empty data, or there are no generators, the result is empty
        // data with the NO_PLATFORM platform.
        return EventData(
            data = "",
            platform = Platform("NO_PLATFORM")
        )
    }
}
