/*
 * One ANR exit, where getId's pid:timestamp string is the key the reporter stores to skip repeats.
 */
package ru.pelraro.cloud.utils.anr.exitreason

class AnrExitReasonRecord(
    private val pid: Int,
    val timestamp: Long,
    val processName: String?,
    val description: String?,
    val importance: Int,
    val beforeAppUpdate: Boolean? = null,
    val readSubject: () -> String?,
) {

    fun getId(): String = "$pid:$timestamp"
}
