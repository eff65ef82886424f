/*
 * Lists this app's past ANR process exits on Android R and newer, returning an empty list on older
 * versions, without ActivityManager, or when the query throws. Each record notes whether the ANR
 * came before the last app update. It also carries a lambda that reads the trace subject only when
 * called: the lambda checks the trace for a gzip header, then passes its lines to AnrTraceParser.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import java.io.BufferedInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

class AnrExitReasonProvider(
    private val context: Context,
) : AnrExitReasonSource {

    override val exitReasons: List<AnrExitReasonRecord> get() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
        val am = context.getSystemService(ActivityManager::class.java)
            ?: return emptyList()
        val rawList = runCatching {
            // Pid 0 and max 0 ask for records of every process of the package, with no count
            // limit.
            am.getHistoricalProcessExitReasons(context.packageName, 0, 0)
        }.getOrNull() ?: return emptyList()
        val reasons = rawList.filter { it.reason == ApplicationExitInfo.REASON_ANR }
        if (reasons.isEmpty()) return emptyList()
        // Looked up once for all records; if it fails, beforeAppUpdate stays null.
        val lastUpdateTime = getAppLastUpdateTime()
        return reasons.map { info ->
            AnrExitReasonRecord(
                pid = info.pid,
                timestamp = info.timestamp,
                processName = info.processName,
                description = info.description,
                importance = info.importance,
                beforeAppUpdate = lastUpdateTime?.let { info.timestamp < it },
                readSubject = { readTrace(info) },
            )
        }
    }

    private fun getAppLastUpdateTime(): Long? =
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        }.getOrNull()

    private fun readTrace(info: ApplicationExitInfo): String? {
        val stream = info.traceInputStream ?: return null
        return BufferedInputStream(stream).use {
            val decompressed = openMaybeGzip(it)
            AnrTraceParser.extractSubject(decompressed.bufferedReader().lineSequence())
        }
    }

    companion object {
        fun openMaybeGzip(input: BufferedInputStream): InputStream {
            // Marking two bytes lets reset() put the header back, so a plain stream comes back
            // unread; a stream shorter than two bytes yields -1 and no gzip match.
            input.mark(2)
            val first = input.read()
            val second = input.read()
            input.reset()
            // 0x1f 0x8b is the gzip header
            if (first == 31 && second == 139) {
                return GZIPInputStream(input)
            }
            return input
        }
    }
}
