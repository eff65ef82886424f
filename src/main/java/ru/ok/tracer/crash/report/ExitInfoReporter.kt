/*
 * Turns Android process exit records (API 30+) into stored crash reports for native crashes and
 * ANRs of the previous run. getHistoricalExitInfos selects the current process's records at or
 * after the previous launch timestamp. reportExitInfos dispatches each one by reason to a handler,
 * which reads the record's trace stream and builds base metadata from the previous launch's system
 * state, tags and launch timestamp. It then saves the report with the current logs. ANR traces are
 * decoded as UTF-8 text and get snapshots spliced in, while tombstones are kept as raw bytes.
 */
package ru.ok.tracer.crash.report

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import ru.ok.tracer.SystemState
import ru.ok.tracer.session.SessionStateStorage
import ru.ok.tracer.session.TagsStorage
import ru.ok.tracer.utils.Logger2
import process.ProcessNameResolver

object ExitInfoReporter {

    @SuppressLint("NewApi")
    private fun handleAnrExit(
        stateStorage: SessionStateStorage,
        tagsStorage: TagsStorage,
        logStorage: LogStorage,
        crashStorage: CrashStorage,
        snapshotStorage: SnapshotStorage,
        prevLaunchSystemState: SystemState,
        exitInfo: ApplicationExitInfo,
    ) {
        // The exit timestamp serves as the crash time for both the report date and time since
        // launch.
        val crashTs = exitInfo.timestamp

        // A read failure is treated like a missing stream, so the report is skipped below.
        val anrTrace = try {
            exitInfo.traceInputStream?.let { i ->
                BufferedReader(InputStreamReader(i, Charsets.UTF_8)).use { r -> r.readText() }
            }
        } catch (e: Exception) {
            null
        }

        if (anrTrace.isNullOrEmpty()) {
            Logger2.e("ANR with empty trace. ${exitInfo.description}")
            return
        }
        // Passing crashTs labels every snapshot by how long before the ANR it was taken.
        val fullTrace = attachSnapshots(anrTrace, crashTs, snapshotStorage)
        crashStorage.save(
            ReportType.ANR,
            fullTrace.encodeToByteArray(),
            ReportBuilders.base(
                prevLaunchSystemState,
                tagsStorage.getTags(),
                crashTime = Date(crashTs),
                timeSinceLaunch = timeSinceLaunch(stateStorage.getLaunchTimestamp(), crashTs),
            ),
            data = logStorage.getLogs(),
        )
    }

    @SuppressLint("NewApi")
    private fun handleTombstoneExit(
        stateStorage: SessionStateStorage,
        tagsStorage: TagsStorage,
        logStorage: LogStorage,
        crashStorage: CrashStorage,
        prevLaunchSystemState: SystemState,
        exitInfo: ApplicationExitInfo,
    ) {
        val crashTs = exitInfo.timestamp

        val tombstone = try {
            // use closes the stream once the bytes are read.
            exitInfo.traceInputStream?.use { i -> i.readBytes() }
        } catch (e: Exception) {
            null
        }
        // Missing and zero-length tombstones are both skipped and nothing is saved.
        if (tombstone == null || tombstone.isEmpty()) {
            Logger2.e("Tombstone with empty trace. ${exitInfo.description}")
            return
        }
        crashStorage.save(
            ReportType.TOMBSTONE,
            tombstone,
            ReportBuilders.base(
                prevLaunchSystemState,
                tagsStorage.getTags(),
                crashTime = Date(crashTs),
                timeSinceLaunch = timeSinceLaunch(stateStorage.getLaunchTimestamp(), crashTs),
            ),
            data = logStorage.getLogs(),
        )
    }

    @SuppressLint("NewApi")
    fun getHistoricalExitInfos(context: Context, prevLaunchTs: Long): List<ApplicationExitInfo> {
        // getHistoricalProcessExitReasons exists only from API 30, hence this guard and the NewApi
        // suppressions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val allHistoricalExitInfos = try {
            // A pid of 0 and a maximum of 0 request all stored records for the package.
            am.getHistoricalProcessExitReasons(context.packageName, 0, 0)
        } catch (e: Exception) {
            return emptyList()
        }

        val processName = ProcessNameResolver.resolve(context)
        // The timestamp check keeps only exits since the previous launch began, and the
        // process-name check drops records of the app's other processes.
        return allHistoricalExitInfos.filter { exitInfo ->
            exitInfo.timestamp >= prevLaunchTs && exitInfo.processName == processName
        }
    }

    fun reportExitInfos(
        stateStorage: SessionStateStorage,
        tagsStorage: TagsStorage,
        logStorage: LogStorage,
        crashStorage: CrashStorage,
        snapshotStorage: SnapshotStorage,
        exitInfos: List<ApplicationExitInfo>,
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        // Reports describe the previous launch, so without its saved system state nothing is
        // reported.
        val prevSystemState = stateStorage.getPrevSystemState()
        if (prevSystemState == null) {
            Logger2.e("No prevSystemState")
            return
        }
        // Reasons other than a native crash or an ANR match no branch and are ignored.
        exitInfos.forEach { exitInfo ->
            when (exitInfo.reason) {
                ApplicationExitInfo.REASON_CRASH_NATIVE -> handleTombstoneExit(
                    stateStorage,
                    tagsStorage,
                    logStorage,
                    crashStorage,
                    prevSystemState,
                    exitInfo
                )

                ApplicationExitInfo.REASON_ANR -> handleAnrExit(
                    stateStorage,
                    tagsStorage,
                    logStorage,
                    crashStorage,
                    snapshotStorage,
                    prevSystemState,
                    exitInfo
                )

            }
        }
    }
}
