/*
 * Builds the init_started and init_completed report packets. Timestamps default to
 * SystemClock.elapsedRealtime(), so they are milliseconds since boot, comparable between the two
 * packets but not wall-clock times.
 */
package reporting.init

import android.os.SystemClock
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.ReportPacket

internal object InitPackets {

    fun createInitCompleted(
        tag: String,
        timestamp: Long = SystemClock.elapsedRealtime(),
        startedAt: Long? = null,
        executionTime: Long? = null,
        isFastInitEnabled: Boolean
    ): ReportPacket {
        // An explicit executionTime wins; otherwise the time is derived from startedAt, e.g.
        // timestamp 5000 and startedAt 4200 give "800". With neither given, exec_time is left out
        // of the params.
        val executionTimeMs = when {
            (executionTime != null) -> executionTime.toString()
            (startedAt != null) -> (timestamp - startedAt).toString()
            else -> null
        }

        return ReportDsl.namedWithParams(
            name = "init_completed",
            params = buildMap {
                put("tag", tag)
                put("timestamp", timestamp.toString())
                put("is_fast_init_enabled", isFastInitEnabled.toString())

                if (executionTimeMs != null) {
                    put("exec_time", executionTimeMs)
                }
            }
        )
    }

    fun createInitStarted(
        tag: String,
        timestamp: Long = SystemClock.elapsedRealtime()
    ): ReportPacket {
        return ReportDsl.namedWithPairs(
            "init_started",
            "tag" to tag,
            "timestamp" to timestamp.toString(),
        )
    }
}
