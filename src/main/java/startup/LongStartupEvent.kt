package startup

import android.os.SystemClock
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.ReportPacket

/** Report packets marking the start and the end of the application's long (asynchronous) startup. */
internal object LongStartupEvent {

    fun started(tag: String, timestamp: Long = SystemClock.elapsedRealtime()): ReportPacket =
        ReportDsl.namedWithPairs(
            "long_startup_started",
            "tag" to tag,
            "timestamp" to timestamp.toString(),
        )

    fun completed(
        tag: String,
        startTimestamp: Long,
        isFinished: Boolean,
        timestamp: Long = SystemClock.elapsedRealtime(),
    ): ReportPacket =
        ReportDsl.namedWithPairs(
            "long_startup_completed",
            "tag" to tag,
            "timestamp" to timestamp.toString(),
            "exec_time" to (timestamp - startTimestamp).toString(),
            "is_finished" to isFinished.toString(),
        )
}
