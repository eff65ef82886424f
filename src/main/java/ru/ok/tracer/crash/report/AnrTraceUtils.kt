/*
 * Splices recorded main-thread stack snapshots into an ANR trace text so that they sit right after
 * the "main" thread's section inside the DALVIK THREADS block, and computes time since launch.
 * attachSnapshots delegates to buildTraceWithSnapshots, which asks findSnapshotInsertIndex for an
 * offset. If there are no snapshots or no offset is found, the trace is returned unchanged.
 */
package ru.ok.tracer.crash.report

import androidx.annotation.VisibleForTesting
import ru.ok.tracer.utils.Logger2

fun attachSnapshots(
    anrTrace: String,
    timestamp: Long,
    snapshotStorage: SnapshotStorage,
): String {
    return buildTraceWithSnapshots(anrTrace, timestamp, snapshotStorage)
}

private fun buildTraceWithSnapshots(
    anrTrace: String,
    timestamp: Long,
    snapshotStorage: SnapshotStorage,
): String {
    val snapshots = snapshotStorage.getSnapshots()
    if (snapshots.isEmpty()) {
        Logger2.i("No main snapshots to attach")
        return anrTrace
    }

    // Insert after the main thread section ends
    val insertPos = findSnapshotInsertIndex(anrTrace)
    if (insertPos < 0) {
        Logger2.w("Unable to find where to insert snapshots")
        return anrTrace
    }

    val sb = StringBuilder()
    sb.append(anrTrace, 0, insertPos)
    snapshots.forEach {
        // Each header gives the snapshot's age relative to the ANR, e.g. ANR at 5000 and snapshot
        // at 4200 gives "800ms before".
        sb.append("\"SNAPSHOT main\" tid=1 (")
            .append(timestamp - it.timestamp)
            .append("ms before")
            .append(")\n")
            .append(it.stack)
            .append("\n")
    }
    // The blank line keeps the last snapshot apart from the next thread's header.
    sb.append("\n")
        .append(anrTrace, insertPos, anrTrace.length)
    return sb.toString()
}

internal fun timeSinceLaunch(launchTs: Long, crashTs: Long): Long {
    // A non-positive launch timestamp counts as unknown and yields -1.
    return if (launchTs > 0) {
        crashTs - launchTs
    } else {
        -1
    }
}

@VisibleForTesting
internal fun findSnapshotInsertIndex(anrTrace: String): Int {
    val dalvikIndex = anrTrace.indexOf("\nDALVIK THREADS")
    if (dalvikIndex < 0) {
        return -1
    }
    // Without a "main" section, insertion goes right after the DALVIK THREADS header line.
    val mainIndex = anrTrace.indexOf("\n\"main\"", dalvikIndex)
    if (mainIndex < 0) {
        val end = anrTrace.indexOf("\n", dalvikIndex + 1)
        if (end < 0) {
            return -1
        }
        return end + 1
    }

    // The main section ends at a blank line followed by the next thread's quoted name; adding 2
    // points at that quote. If main is the last thread, -1 is returned.
    val mainEnd = anrTrace.indexOf("\n\n\"", mainIndex + 1)
    if (mainEnd < 0) {
        return -1
    }
    return mainEnd + 2
}
