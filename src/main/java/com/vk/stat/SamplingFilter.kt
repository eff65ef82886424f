/*
 * Decides for each event whether it is kept. It draws a random number and compares it with a rate
 * looked up by the event's key.
 */
package com.vk.stat

import com.vk.stat.model.DevNullEventKey
import app.stat.DevNullStatEvent
import java.util.concurrent.ThreadLocalRandom

/**
 * Фильтр сэмплинга событий с хард-код значениями по умолчанию
 */
class SamplingFilter(
    private val enabled: Boolean = false,
    private val remoteSampleMap: Map<String, Double> = emptyMap(),
    private val defaultSample: Double = 1.0
) {

    fun shouldSample(event: DevNullStatEvent): Boolean {
        if (!enabled) return true

        // Lookup order is the remote map, then the built-in table, then defaultSample. For
        // example, PARALLEL_TASK_STATE gets 0.5 unless the remote map names it.
        val sampleRate =
            remoteSampleMap[event.getEvent().key] ?: DEFAULT_SAMPLE_RATES[event.getEvent().key]
            ?: defaultSample
        val threshold = ThreadLocalRandom.current().nextDouble()
        // nextDouble returns a value in [0,1), so a rate of 1.0 or more keeps every event.
        return threshold <= sampleRate
    }

    companion object {
        private val DEFAULT_SAMPLE_RATES = mutableMapOf(DevNullEventKey.PARALLEL_TASK_STATE.value to 0.5)
    }
}
