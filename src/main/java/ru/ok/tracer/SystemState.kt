/*
 * Captures device, app and session state as one snapshot, where extra key/value data sits in
 * properties, which also supplies the process name and a formatted date.
 */
package ru.ok.tracer

import java.util.Date
import format.DateFormatter

data class SystemState(
    val versionName: String,
    val versionCode: Long,
    val packageName: String,
    val environment: String?,
    val buildUuid: String?,
    val sessionUuid: String,
    val device: String,
    val deviceId: String,
    val vendor: String,
    val osVersion: String,
    val isInBackground: Boolean,
    val connection: String?,
    val isRooted: Boolean,
    var properties: Map<String, String>,
    var hostedLibrariesInfo: Set<HostedLibraryInfo>,
) {

    /**
     * Null when properties has no "processName" entry.
     */
    val processName: String? get() = properties["processName"]

    fun withCurrentDate() = withDate(Date())

    fun withDate(date: Date): SystemState {
        val dateStr = DateFormatter.format(date)
        // Map plus keeps the right-hand pair, so any earlier "date" entry is replaced, and this
        // copy leaves the original unchanged.
        return copy(properties = properties + ("date" to dateStr))
    }

    companion object

}
