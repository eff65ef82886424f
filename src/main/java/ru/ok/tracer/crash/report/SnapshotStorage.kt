package ru.ok.tracer.crash.report

/**
 * Keeps stack samples of the main thread taken before an ANR, to be attached to its report.
 */
interface SnapshotStorage {

    fun getSnapshots(): List<Snapshot>

    /**
     * The main thread's [stack] as text, sampled at [timestamp] (epoch milliseconds).
     */
    data class Snapshot(
        val timestamp: Long,
        val stack: String,
    )
}
