/*
 * Measures elapsed wall-clock milliseconds per string tag. start stores the current time in a
 * concurrent map, and stop reads it back, or takes an explicit start, subtracts it from now and by
 * default removes the tag. stopMetric wraps that result in a SpeedMetric. A tag that was never
 * started gives a start of -1, which stop returns as -1 and stopMetric as null. reset drops a tag
 * without measuring.
 */
package metrics

import android.util.Log
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.appmetricstracker.monitors.speed.SpeedMetric

object TimeTracker2 {
    private val startTimes = ConcurrentHashMap<String, Long>()

    private fun computeElapsed(tag: String, startTime: Long): Long {
        val endTime = System.currentTimeMillis()
        val elapsedTime = endTime - startTime
        val elapsedTimePretty = formatDuration(elapsedTime)

        return elapsedTime
    }

    /** @param startTime  If not specified will be used tag start time (@see [getStartTime])  */
    @JvmStatic
    fun stop(tag: String, startTime: Long = getStartTime(tag), invalidateTag: Boolean = true): Long {

        // Catches the -1 that getStartTime returns for an unknown tag, as well as any negative
        // start passed in explicitly.
        if (startTime < 0) {
            Log.w("TimeTracker", "Can't calculate time with negative start time value: $startTime")

            return -1
        }

        // The default startTime is evaluated before this removal, so a second stop on the same tag
        // finds -1 unless invalidateTag was false.
        if (invalidateTag) {
            startTimes.remove(tag)
        }

        val elapsedTime = computeElapsed(tag, startTime)

        return elapsedTime
    }

    /** @param startTime @see [stop]
     */
    @JvmStatic
    fun stopMetric(tag: String, startTime: Long = getStartTime(tag), invalidateTag: Boolean = true): SpeedMetric? {

        val timeElapsed = stop(tag, startTime, invalidateTag)

        // -1 is the value stop returns for a negative start time, so a missing tag yields null
        // here rather than a metric.
        if (timeElapsed == -1L) {
            return null
        }

        return SpeedMetric(tag, timeElapsed)
    }

    private fun formatDuration(time: Long): String {
        val sec = time % 60
        val min = time / 60 % 60
        val hour = time / 3600 % 24
        return String.format(locale = Locale.getDefault(), "%d:%02d:%02d", hour, min, sec)
    }

    @JvmStatic
    fun getStartTime(tag: String) = startTimes[tag] ?: -1

    @JvmStatic
    fun reset(tag: String) {
        startTimes.remove(tag)
    }

    @JvmStatic
    fun start(tag: String) {
        startTimes[tag] = System.currentTimeMillis()
    }
}
