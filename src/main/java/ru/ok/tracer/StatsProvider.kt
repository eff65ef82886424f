/*
 * Declares a source of a TracerStats snapshot.
 */
package ru.ok.tracer

import ru.ok.tracer.utils.TracerStats

interface StatsProvider {
    fun getStats(): TracerStats
}
